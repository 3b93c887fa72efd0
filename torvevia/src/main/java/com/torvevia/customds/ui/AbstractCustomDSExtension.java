package com.torvevia.customds.ui;

import com.torvevia.customds.ui.common.SessionInfo;
import com.torvevia.customds.ui.exception.CDSExtensionException;

import java.util.Locale;

import javax.swing.ImageIcon;

/**
 * <p>
 * The AbstractCustomDSExtension abstract class provides default implementations of all the {@link CustomDSExtension} methods and allows
 * the user to implement only those methods which are relevant for the CustomDS data source.
 * </p>
 * 
 */
public abstract class AbstractCustomDSExtension implements CustomDSExtension {
	
	/**
	 * Session information object
	 */
	protected SessionInfo sessionInfo = null;

	/**
	 * interface locale
	 */
	protected Locale interfaceLocale = null;
	
	public void clean() {

	}

	/**
	 * Returning null makes the registry list this extension under the plug-in name from its base
	 * descriptor.
	 */
	public String getDisplayName() {
		return null;
	}

	public String getDataSourceDescription() throws CDSExtensionException {
		return null;
	}

	public String getFileExtnDescription() {
		return null;
	}

	public String getHelpURL() {
		return null;
	}
	
	public String getHelpURL(String sLocaleRelativeRootRedUrl, String sErrorMessage) {
		return null;
	}

	public ImageIcon getImageIcon() throws CDSExtensionException {
		return null;
	}
	
	public ImageIcon getDataProviderIcon() throws CDSExtensionException {
		return null;
	}

	public ImageIcon getNewDataProviderIcon() throws CDSExtensionException {
		return null;
	}

	/**
	 * The action text and tooltip default to an empty string, while the other getters default to
	 * null.
	 */
	public String getNewActionText() throws CDSExtensionException {
		return "";
	}

	public String getNewActionTooltip() throws CDSExtensionException {
		return "";
	}

	/**
	 * sessInfo must not be null because the locale is read from it at once. An overriding init
	 * should call this so both fields get set.
	 */
	public void init(SessionInfo sessInfo) throws CDSExtensionException {
		sessionInfo = sessInfo;
		interfaceLocale = sessionInfo.getInterfaceLocale();
	}

	public boolean isExtensionHelpAvailable() {
		return false;
	}

	/**
	 * Replaces only the cached locale and does not update sessionInfo.
	 */
	public void setLocale(Locale loc) {
		interfaceLocale = loc;
	}

}
