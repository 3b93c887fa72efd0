package com.torvevia.customds.ui;

import com.torvevia.customds.ui.common.DataHolder;
import com.torvevia.customds.ui.common.SessionInfo;
import com.torvevia.customds.ui.exception.CDSExtensionException;
import com.sap.customds.framework.common.CDSExtensionDescriptor;

import java.util.Locale;

import javax.swing.ImageIcon;

/**
 * <p>
 * CustomDSExtension interface is the entry point for Data Source management related interaction with Custom Data Source extension.
 * Any custom data source extension which intends to support the creation of data source based on Custom Data Source should implement this.
 * <br>
 * It is recommended to extend the AbstractCustomDSExtension for building a custom data source based on CustomDS.
 * </p>
 * 
 */

public interface CustomDSExtension {
	/**
	 * Gets the CustomDSExtension details
	 * 
	 */
	public CDSExtensionDescriptor getExtensionDescriptor();
	/**
	 * Initializes the CustomDS extension plug-in
	 * 
	 */
	public void init(SessionInfo sessInfo) throws CDSExtensionException;

	/**
	 * Sets the interface locale so that the plug-in can retrieve the specific translation of the logical key
	 * 
	 */
	public void setLocale(Locale loc);

	/**
	 * Gets the descriptive name for the custom data source. 
	 * If the name is not available then this method must return null; the extension name obtained through {@link CDSExtensionDescriptor} is then used.
	 * 
	 * @return The custom data source descriptive name packaged
	 */
	public String getDisplayName();
	
	/**
	 * Gets the extension for the file extn created.
	 * If the name is not available then this method must return null.
	 * 
	 * @return The extension based on customized extension supplied by the customer
	 */
	public String getFileExtnDescription();
	
	/**
	 * Returns {@link CustomDSComponent} to be hosted in the Custom Data source creation or edit wizard.
	 * 
	 * @param dataHolder
	 *            The dataholder object holding information of parameters
	 * @return the CustomDSComponent object
	 * @throws CDSExtensionException
	 *             If an error occurs whilst getting CustomDSComponent or getting parameters for editing
	 */
	public CustomDSComponent getCDSComponent(DataHolder dataHolder) throws CDSExtensionException;
	
	/**
	 * Returns the image for the data source
	 * 
	 * @return The ImageIcon object containing icon image
	 * @throws CDSExtensionException
	 *             if an error occurs while getting the image icon
	 */
	public ImageIcon getImageIcon() throws CDSExtensionException;
	
	/**
     * Returns the data source description.
     * 
     * @return The data source description.
     * @throws CDSExtensionException
     *             if data source description cannot be retrieved
     */
	public String getDataSourceDescription() throws CDSExtensionException;
   
    /**
     * Returns the data provider icon.
     * 
     * @return The ImageIcon object containing icon image.
     * @throws CDSExtensionException
     *             if an error occurs while getting the data provider icon
     */
	public ImageIcon getDataProviderIcon() throws CDSExtensionException;

	/**
	 * Returns the new data provider icon.
	 * 
	 * @return The ImageIcon object containing new data provider icon image.
	 * @throws CDSExtensionException
	 *             if data provider icon cannot be retrieved
	 */

	public ImageIcon getNewDataProviderIcon() throws CDSExtensionException;

	/**
	 * Returns the new action text.
	 * 
	 * @return The text related to the new custom data source action.
	 * @throws CDSExtensionException
	 *             if new action text cannot be retrieved
	 */

	public String getNewActionText() throws CDSExtensionException;

	/**
	 * Returns the new action tooltip.
	 * 
	 * @return The tool tip for the new custom data source action.
	 * @throws CDSExtensionException
	 *             if a new action tooltip cannot be retrieved
	 */

	public String getNewActionTooltip() throws CDSExtensionException;
	
	/**
	 * Returns whether online help information is available.
	 * 
	 */
	public boolean isExtensionHelpAvailable();
	
	/**
	 * Returns the URL that points to the online help web page.
	 * 
	 */
	public String getHelpURL();
	
	/**
	 * Returns the URL that points to the online help web page for the given locale and the given error message.
	 * 
	 */
	public String getHelpURL(String sLocaleRelativeRootRedUrl, String sErrorMessage);
	

	/**
	 * To clear up the resources 
	 */
	public void clean();

}
