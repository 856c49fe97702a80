package ibbl.mcash.Exception;

/**
 * A data-access failure, thrown by the DAO contracts in ibbl.mcash.dao.
 */
public class DaoException extends SystemException {

	public DaoException() { }
	public DaoException(String message) { super(message); }

}
