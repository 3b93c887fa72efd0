package com.torvevia.framework.ui.cds.plugin;

import com.torvevia.customds.ui.CustomDSComponent;
import com.torvevia.customds.ui.exception.CDSExtensionException;
import com.torvevia.sdk.core.context.IContext;

/**
 * Custom DS UI component that can receive the core context.
 */
public interface SAPCustomDSComponent extends CustomDSComponent {
	
	/**
	 * Passes the core context to the Data Source extension.
	 */
	public void setCoreContext(IContext iContext) throws CDSExtensionException;
}
