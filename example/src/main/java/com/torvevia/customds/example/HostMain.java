/*
 * Runs the steps the reporting client takes with the plug-ins in the folder given as the first
 * argument, and prints each one. It builds a DESKTOP session for that folder and registers the
 * extensions through the shared helper. Then, for each listed plug-in, it opens the parameter
 * panel with a fixed parameter map and prints what the panel hands back. Finally it removes the
 * plug-in and prints what a second lookup finds. The list is read only after registration, and
 * each descriptor is removed only after its component has been taken.
 */
package com.torvevia.customds.example;

import com.sap.customds.framework.common.CDSExtensionBaseDescriptor;
import com.torvevia.customds.ui.CustomDSComponent;
import com.torvevia.customds.ui.common.ClientType;
import com.torvevia.framework.ui.cds.extension.CDSUIExtensionHelper;
import com.torvevia.framework.ui.cds.session.SessionInfoImpl;
import com.torvevia.framework.ui.cds.utils.DataHolderImpl;

import java.util.Locale;
import java.util.Map;

/**
 * Does what the reporting client does with the plug-ins of a folder of jars, printing each step:
 * register, list, open a parameter panel, remove. The folder is the first argument.
 */
public class HostMain {

	public static void main(String[] args) throws Exception {
		// Set before any AWT class loads, so AWT runs headless when there is no display.
		System.setProperty("java.awt.headless", "true");
		SessionInfoImpl session = new SessionInfoImpl();
		session.setInterfaceLocale(Locale.ENGLISH);
		// With no argument this throws ArrayIndexOutOfBoundsException before anything is
		// registered.
		session.setSharedClassesDir(args[0]);
		session.setClientType(ClientType.DESKTOP);
		CDSUIExtensionHelper helper = CDSUIExtensionHelper.getInstance();
		helper.registerExtensions(session);

		Map<String, Object[]> plugins = helper.getCDSExtnsMap(Locale.ENGLISH);
		System.out.println("plug-ins: " + plugins.keySet());
		for (Map.Entry<String, Object[]> entry : plugins.entrySet()) {
			// The first element of each map value is the plug-in's descriptor. The registration
			// test reads it the same way.
			CDSExtensionBaseDescriptor desc = (CDSExtensionBaseDescriptor) entry.getValue()[0];
			DataHolderImpl dataHolder = new DataHolderImpl();
			dataHolder.setSessionInfo(session);
			dataHolder.setDSParameters(Map.of("file", "sales.csv", "separator", ";"));
			// Each panel gets its own data holder, carrying the session and the fixed parameters
			// "file" and "separator".
			CustomDSComponent component = helper.getExtension(desc).getCDSComponent(dataHolder);
			System.out.println(entry.getKey() + " gives back " + component.getUpdatedDSParams());

			helper.removeExtension(desc.getDataSourceType(), desc.getName(), desc.getVersion());
			// After removal the lookup by the same descriptor returns null, as the registration
			// test asserts, so this prints "found now null".
			System.out.println("removed " + desc.getName() + ": found now " + helper.getExtension(desc));
		}
	}
}
