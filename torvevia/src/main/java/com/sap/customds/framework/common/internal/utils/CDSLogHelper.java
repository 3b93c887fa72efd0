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
		Logger.getLogger(caller.getName()).logp(Level.SEVERE, caller.getName(), null, message);
	}

	/**
	 * Logs an error message with the throwable that caused it.
	 */
	public static void logError(Class<?> caller, String message, Throwable t) {
		Logger.getLogger(caller.getName()).logp(Level.SEVERE, caller.getName(), null, message, t);
	}

	/**
	 * Logs a debug message.
	 */
	public static void logDebug(Class<?> caller, String message) {
		Logger.getLogger(caller.getName()).logp(Level.FINE, caller.getName(), null, message);
	}
}
