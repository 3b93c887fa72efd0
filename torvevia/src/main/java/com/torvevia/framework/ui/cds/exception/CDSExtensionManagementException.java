package com.torvevia.framework.ui.cds.exception;

import com.sap.customds.framework.common.internal.utils.CDSUtility;

/**
 * The CDSExtensionManagementException class represents all the exception that can be thrown by the CDSExtensionManagement service.
 * <p>
 * All the exceptions thrown by this class or derived classes must report every detail needed to solve the problem (including major and
 * minor error codes) that caused this exception to be raised.
 * </p>
 * 
 */
public class CDSExtensionManagementException extends Exception {
    /**
     * Default serial ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * The minor error code identifier
     */
    private int minorErrorCode;

    /**
     * The major error code identifier
     */
    private int majorErrorCode;

    /**
     * The error message
     */
    private String errMessage = "";

    /**
     * The stack trace in the form of a String
     */
    private String stackTrace = "";

    /**
     * The origin exception containing the stack trace.
     */
    private Throwable throwable;

    /**
     * The constructor of the superclass Exception is overriden to ensure that full formatting of the message.
     * 
     * @param msg
     *            exception message
     * @param majorCode
     *            exception major error code
     * @param minorCode
     *            exception minor error code
     * 
     */

    public CDSExtensionManagementException(String msg, int majorCode, int minorCode) {
        // For msg "x", major 2 and minor 4, the superclass message reads "<class name> : x
        // (major=2, minor=4)", while getMessage() still returns the bare "x".
        super(CDSExtensionManagementException.format(msg, majorCode, minorCode));
        this.errMessage = msg;
        this.majorErrorCode = majorCode;
        this.minorErrorCode = minorCode;
    }

    /**
     * Constructor keeping the origin exception and its stack trace.
     * 
     * @param t
     *            exception that was thrown at the origin.
     * @param msg
     *            exception message
     * @param majorCode
     *            exception origin major error code
     * @param minorCode
     *            exception origin minor error code
     * 
     */

    public CDSExtensionManagementException(Throwable t, String msg, int majorCode, int minorCode) {
        this(msg, minorCode, majorCode);
        // These assignments fix the values that getMajorCode, getMinorCode and toString report to
        // the arguments of this constructor.
        this.errMessage = msg;
        this.majorErrorCode = majorCode;
        this.minorErrorCode = minorCode;
        this.stackTrace = CDSUtility.getStackTraceAsString(t);
        this.throwable = t;

    }

    /**
     * Returns the origin exception containing the stack trace
     * 
     */
    public Throwable getException() {
        // Unlike CDSExtensionException, this returns null when no origin exception was given.
        return throwable;
    }

    /**
     * Returns the original exception cause containing the stack trace Overrides the <code>getCause</code> method of the superclass
     * {@link Exception}.
     * 
     * @return The origin exception
     */
    public Throwable getCause() {
        // Only the stored origin is reported, so a cause set through initCause is never returned.
        return throwable;
    }

    /**
     * Gets the String description of the exception.
     * 
     * <p>
     * This detailed message is toggled with the <code>withStack</code> parameter.
     * </p>
     * 
     * @param withStack
     *            A boolean indicating whether the stack trace information should be added to the message.
     * <p>
     * @return The exception detail message.
     * </p>
     */

    public String getMessage(boolean withStack) {
        if (!withStack) {
            return errMessage;
        } else {
            // Without an origin exception the stack part is empty, not this exception's own trace.
            return (errMessage + " - Origin Exception Stack Trace : " + stackTrace);
        }
    }

    /**
     * Gets the String description of the exception.
     * <p>
     * This functions calls the getMessage( boolean withSack ) with withStack equal to false
     * </p>
     * 
     * @return The exception detail message, without the stack.
     * 
     * @see Throwable#getMessage()
     */
    public String getMessage() {
        return getMessage(false);
    }

    /**
     * Gets the minor error code of the exception.
     * 
     * @return The exception minor error code.
     */

    public int getMinorCode() {
        return minorErrorCode;
    }

    /**
     * Gets the major error code of the exception.
     * 
     * @return The exception major error code.
     */

    public int getMajorCode() {
        return majorErrorCode;
    }

    /**
     * Returns the String representation of the exception.
     * 
     * <p>
     * The message associated with the exception and the error codes are part of this string.<br>
     * This method calls format( String, int, int) function to get a formatted exception message.
     * </p>
     * 
     * @see Throwable#toString()
     */

    public String toString() {

        // The stack trace is never part of this string, whatever was stored.
        return CDSExtensionManagementException.format(errMessage, majorErrorCode, minorErrorCode);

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
    private static String format(String errorMessage, int majorCode, int minorCode) {

        return CDSExtensionManagementException.class.getName() + " : " + errorMessage + " (major=" + majorCode + ", minor="
                + minorCode + ")";

    }

}
