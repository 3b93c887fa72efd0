package com.torvevia.customds.ui.exception;

import com.sap.customds.framework.common.internal.utils.CDSUtility;

/**
 * <p>
 * This exception can be thrown while executing operations on the data source
 * based on Custom Data Source
 * </p>
 * 
 */
public class CDSExtensionException extends Exception {
	/**
	 * Default serial Id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The error message to be logged
	 */
	private String errMessage = "";

	/**
	 * The error message to be displayed in GUI
	 */
	private String displayMessage = "";

	/**
	 * The stack trace in the form of a String
	 */
	private String stackTrace = "";

	/**
	 * The origin exception containing the stack trace.
	 */
	private Throwable throwable;

	/**
	 * Constructor.
	 * 
	 * @param logMsg
	 *            the error message to be logged
	 * @param displayMsg
	 *            the error message to be displayed in GUI
	 */
	public CDSExtensionException(String logMsg, String displayMsg) {
		// A null logMsg is stored as an empty string, so getMessage never returns null. For
		// example, ("disk full", null) gives the display message "disk full".
		super(format(logMsg));
		errMessage = logMsg;

		if (errMessage == null) {
			errMessage = "";
		}

		displayMessage = displayMsg;

		if (displayMessage == null || displayMessage.equals("")) {
			displayMessage = errMessage;
		}
	}
	
	/**
	 * Constructor.
	 * 
	 * @param t The original exception containing the stack trace
	 * @param logMsg
	 *            the error message to be logged
	 * @param displayMsg
	 *            the error message to be displayed in GUI
	 */
	public CDSExtensionException(Throwable t, String logMsg, String displayMsg) {
		// The cause is kept in its own field, and getCause returns it instead of the superclass
		// cause.
		this(logMsg, displayMsg);
		stackTrace = CDSUtility.getStackTraceAsString(t);
		throwable = t;

	}

	/**
	 * Returns the original exception containing the stack trace
	 * 
	 */
	public Throwable getException() {
		// Without a wrapped cause the exception itself is returned, so the result is never null.
		if (throwable != null) {
			return throwable;
		} else {
			return this;
		}
	}
	
	/**
	 * Returns the original exception cause containing the stack trace
	 * 
	 * @return The cause exception
	 */
	public Throwable getCause() {
    	if (throwable != null) {
    	   return throwable;
    	} else {
    	   return super.getCause();
    	}
    }
	
	/**
	 * Gets the String description of the exception.
	 * 
	 * @param withStack
	 *            Whether to include the stack trace in the String.
	 * <p>
	 * @return The exception detail message.
	 * </p>
	 */

	public String getMessage(boolean withStack) {
		if (!withStack) {
			return errMessage;
		}

		if ((stackTrace != null) && !stackTrace.equals("")) {
			return errMessage + "\nStack Trace :\n" + stackTrace;
		} else {
			// There is no wrapped cause here, so the trace of this exception is built on demand.
			StringBuffer sbErrMsg = new StringBuffer("Message:\n");
			sbErrMsg.append(errMessage);

			sbErrMsg.append("\nStack Trace :\n");
			sbErrMsg.append(CDSUtility.getStackTraceAsString(this));

			return sbErrMsg.toString();
		}
	}
	
	/**
	 * Gets the String description of the exception.
	 * <p>
	 * @return The exception detail message.
	 * </p>
	 * @see Throwable#getMessage()
	 */
	public String getMessage() {
		// Throwable.getMessage is redirected to the plain log message, with no class prefix and no
		// stack.
		return getMessage(false);
	}

	/**
	 * Gets the error message to be displayed in GUI.
	 * <p>
	 * @return The display message.
	 * </p>
	 */
	public String getDisplayMessage() {
		return displayMessage;

	}

	/**
	 * Returns the String representation of the exception.
	 * 
	 * <p>
	 * @see Throwable#toString()
	 * </p>
	 */

	public String toString() {

		return CDSExtensionException.format(this.errMessage);

	}

	/**
	 * Gets the stack trace of the exception as String.
	 * <p>
	 * @return The exception stack trace.
	 * </p>
	 */

	public String getStackTraceAsString() {
		return stackTrace;
	}


	// ///////////////////////
	// Private members used for formatting.
	// ///////////////////////
	/**
	 * Formats the error message.
	 */
	private static String format(String errorMessage) {

		return CDSExtensionException.class.getName() + " : " + errorMessage + ")";

	}

}
