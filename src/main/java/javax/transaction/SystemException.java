/*
 * Checked exception carrying an optional message and a public errorCode field.
 */
package javax.transaction;

public class SystemException extends Exception {
	public int errorCode;
	
	public SystemException() {}

	public SystemException(String msg) {
		super(msg);
	}
}
