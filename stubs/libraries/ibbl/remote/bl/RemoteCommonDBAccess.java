package ibbl.remote.bl;

/**
 * Stands in for the remote common database access of the bank's business layer, which is not part
 * of this project. CbsTransactionResultBean only declares a field of this type.
 */
public interface RemoteCommonDBAccess {

}
