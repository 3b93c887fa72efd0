package com.sap.customds.framework.common;

/**
 * The name, version and data source type that identify a CDS extension.
 */
public class CDSExtensionBaseDescriptor {

	protected String name;

	protected String version;

	protected String dataSourceType;

	public CDSExtensionBaseDescriptor(String name, String version, String dataSourceType) {
		this.name = name;
		this.version = version;
		this.dataSourceType = dataSourceType;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getDataSourceType() {
		return dataSourceType;
	}
}
