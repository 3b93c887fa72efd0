package com.torvevia.customds.ui;

import com.torvevia.customds.ui.exception.CDSExtensionException;

import java.util.Map;

import javax.swing.JComponent;

/**
 * <p>
 * To implement CustomDS UI, a developer needs to implement the {@link CustomDSComponent} interface.
 * This creates the parameter collection UI for the custom datasource.
 * </p>
 * 
 */
public interface CustomDSComponent {
	
	/**
	 * Returns the user interface to be displayed for specifying the connection parameters.
	 * 
	 * @return The {@link JComponent} object encapsulating the interface.
	 */
	public JComponent getUIComponent() throws CDSExtensionException;

	/**
	 * Returns the key title.
	 * 
	 * @return The name of action title.
	 */
	public String getActionTitle();

	/**
	 * Processes the data source parameters that are missing from the ones supplied through
	 * {@link com.torvevia.customds.ui.CustomDSExtension#getCDSComponent(com.torvevia.customds.ui.common.DataHolder)}.
	 * 
	 */
	public void processMissingDSParams(Map<String, String> mapParams) throws CDSExtensionException;

	/**
	 * Returns the parameters passed by the user in the interface.
	 * 
	 */
	public Map<String, String> getUpdatedDSParams() throws CDSExtensionException;
	
	/**
	 *  Frees the resources held by the component.
	 */
	public void free();

}
