package ibbl.mcash.Exception;

/**
 * An exception that is related to the system or software.
 */
public class SystemException extends ApplicationException {
	
	/**
	 * Only relays message and cause to ApplicationException and adds no state of its own.
	 */
	public SystemException() { }
	public SystemException(String message) { super(message); }
	public SystemException(String message, Throwable cause) { super(message, cause); }
	public SystemException(Throwable cause) { super(cause); }

}
