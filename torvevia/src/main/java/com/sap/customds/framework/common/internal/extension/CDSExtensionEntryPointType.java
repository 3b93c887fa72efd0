package com.sap.customds.framework.common.internal.extension;

/**
 * The kind of entry point through which extensions are loaded.
 */
public enum CDSExtensionEntryPointType {
	USERINTERFACE_ENTRY_POINT
}
