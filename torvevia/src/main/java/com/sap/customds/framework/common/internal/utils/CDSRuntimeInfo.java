package com.sap.customds.framework.common.internal.utils;

/**
 * Runtime information handed to the extensions provider: the shared classes folder that holds the
 * plug-in jars.
 */
public class CDSRuntimeInfo {

	private String sharedClassesDir;

	public String getSharedClassesDir() {
		return sharedClassesDir;
	}

	public void setSharedClassesDir(String dir) {
		sharedClassesDir = dir;
	}
}
