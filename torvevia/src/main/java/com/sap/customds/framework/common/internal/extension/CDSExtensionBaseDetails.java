package com.sap.customds.framework.common.internal.extension;

import com.sap.customds.framework.common.CDSExtensionBaseDescriptor;

/**
 * The name, version and data source type by which the registry looks up an extension.
 * 
 * @param <T>
 *            the extension interface
 */
public class CDSExtensionBaseDetails<T> extends CDSExtensionBaseDescriptor {

	public CDSExtensionBaseDetails() {
		super(null, null, null);
	}

	public CDSExtensionBaseDetails(CDSExtensionBaseDescriptor desc) {
		super(desc.getName(), desc.getVersion(), desc.getDataSourceType());
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Sets the data source type that {@link #getDataSourceType()} returns.
	 */
	public void setDataSourceSubType(String dataSourceType) {
		this.dataSourceType = dataSourceType;
	}
}
