package com.sap.customds.framework.common.internal.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Utility methods shared by the CDS framework: stack traces as text, path clean-up and the
 * switch of the current thread's context class loader.
 */
public class CDSUtility {

	/**
	 * Returns the stack trace that {@link Throwable#printStackTrace()} prints, or an empty string
	 * when no throwable is given.
	 */
	public static String getStackTraceAsString(Throwable t) {
		if (t == null) {
			return "";
		}
		StringWriter writer = new StringWriter();
		t.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	/**
	 * Replaces each run of path separators ('/' or '\') with its first one and drops a trailing
	 * separator: "/a//b/" becomes "/a/b".
	 */
	public static String removeExtraSlash(String path) {
		String cleaned = path.replaceAll("([/\\\\])[/\\\\]+", "$1");
		if (cleaned.endsWith("/") || cleaned.endsWith("\\")) {
			cleaned = cleaned.substring(0, cleaned.length() - 1);
		}
		return cleaned;
	}

	/**
	 * Returns the context class loader of the current thread.
	 * 
	 * @param caller
	 *            the calling class
	 */
	public static ClassLoader getCurrentThreadContextClassLoader(Class<?> caller) {
		return Thread.currentThread().getContextClassLoader();
	}

	/**
	 * Sets the context class loader of the current thread.
	 * 
	 * @param loader
	 *            the class loader to set
	 * @param caller
	 *            the calling class, under whose name the switch is logged
	 */
	public static void setCurrentThreadContextClassLoader(ClassLoader loader, Class<?> caller) {
		CDSLogHelper.logDebug(caller, "context class loader set to " + loader);
		Thread.currentThread().setContextClassLoader(loader);
	}
}
