package ibbl.mcash.Exception;

/**
 * The root checked exception of the library: an application-level error.
 */
public class ApplicationException extends Exception {

	public ApplicationException() { }
	public ApplicationException(String message) { super(message); }
	public ApplicationException(String message, Throwable cause) { super(message, cause); }
	public ApplicationException(Throwable cause) { super(cause); }

}
