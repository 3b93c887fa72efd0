package com.sap.customds.framework.common;

/**
 * The descriptor that a plug-in returns from
 * {@link com.torvevia.customds.ui.CustomDSExtension#getExtensionDescriptor()}.
 */
public class CDSExtensionDescriptor extends CDSExtensionBaseDescriptor {

	public CDSExtensionDescriptor(String name, String version, String dataSourceType) {
		super(name, version, dataSourceType);
	}
}
