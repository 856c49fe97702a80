package ibbl.mcash.Exception;

/**
 * Problems detected when binding data to a bean or
 * validating a bean in preparation for saving.
 */
public class BindingException extends SystemException {

	/**
	 * Fixed serial version; leaving it unchanged keeps previously serialized instances readable
	 * after edits.
	 */
	private static final long serialVersionUID = -1772743876005498590L;
	
	/**
	 * Constructors only relay message and cause; no extra state is added.
	 */
	public BindingException() { }
	public BindingException(String message) { super(message); }
	public BindingException(String message, Throwable cause) { super(message, cause); }
	public BindingException(Throwable cause) { super(cause); }

}
