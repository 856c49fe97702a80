/*
 * Unchecked exception, extending RuntimeException directly, with optional message and cause, so
 * throwing it needs no throws clause.
 */
package ibbl.mcash.Exception;

public class InvalidAccountFormatException extends RuntimeException {
	public InvalidAccountFormatException() { }
	public InvalidAccountFormatException(String message) { super(message); }
	public InvalidAccountFormatException(String message, Throwable cause) { super(message, cause); }
}
