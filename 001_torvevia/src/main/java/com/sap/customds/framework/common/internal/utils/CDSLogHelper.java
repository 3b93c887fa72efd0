package com.sap.customds.framework.common.internal.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes the CDS framework's log through java.util.logging, under the name of the calling class.
 */
public class CDSLogHelper {

	/**
	 * Logs an error message.
	 */
	public static void logError(Class<?> caller, String message) {
		Logger.getLogger(caller.getName()).log(Level.SEVERE, message);
	}

	/**
	 * Logs an error message with the throwable that caused it.
	 */
	public static void logError(Class<?> caller, String message, Throwable t) {
		Logger.getLogger(caller.getName()).log(Level.SEVERE, message, t);
	}

	/**
	 * Logs a debug message.
	 */
	public static void logDebug(Class<?> caller, String message) {
		Logger.getLogger(caller.getName()).log(Level.FINE, message);
	}
}
