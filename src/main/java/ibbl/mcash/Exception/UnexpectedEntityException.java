package ibbl.mcash.Exception;

/**
 * A problem which occurred because some bean or DTO of an unexpected type was found in a datasource.
 */
public class UnexpectedEntityException extends DaoException {

	/**
	 * There is no cause constructor, so an underlying exception cannot be chained here.
	 */
	public UnexpectedEntityException() { }
	public UnexpectedEntityException(String message) { super(message); }

}
