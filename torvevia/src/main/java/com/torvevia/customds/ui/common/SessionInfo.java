package com.torvevia.customds.ui.common;

import java.util.Locale;

/**
 * <p>
 * Provide information about the current session in which the plug-in is running
 * </p>
 *
 */

public interface SessionInfo {
	
	/**
	 * Returns the session ID.
	 * 
	 */
	public String getSessionID();

	/**
	 * Returns the product interface locale associated with this session.
	 * 
	 */
	public Locale getInterfaceLocale();

	/**
	 * Returns the non shared classes absolute path to the custom data source. The path points to a directory that contains all the jar
	 * files used by this data source.
	 * 
	 */
	@Deprecated
	public String getProductClassesDir();

	/**
	 * Returns the shared classes absolute path to the custom data source. The path points to a directory that contains all the jar files
	 * used by this data source.
	 * 
	 */
	public String getSharedClassesDir();

    /**
     * Returns the product help path.
     * This directory contains the help contents for data sources. 
     */
	public String getProductHelpPath();

    /**
     * Returns the data source type.
     * 
     */
	public String getDataSourceType();

    /**
     * Returns the extension name.
     * 
     */
	public String getExtensionName();
	
	/**
	 * Returns the extension version.
	 * 
	 */
	public String getExtensionVersion();

	/**
	 * Returns the client type.
	 * 
	 */
	public ClientType getClientType();	
}
