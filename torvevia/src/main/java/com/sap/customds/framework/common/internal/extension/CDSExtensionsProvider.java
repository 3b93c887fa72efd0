package com.sap.customds.framework.common.internal.extension;

import com.sap.customds.framework.common.CDSExtensionDescriptor;
import com.sap.customds.framework.common.internal.utils.CDSLogHelper;
import com.sap.customds.framework.common.internal.utils.CDSRuntimeInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Finds the extensions of one interface, named in the standard service file
 * META-INF/services/&lt;interface name&gt;, and keeps the registry of those whose descriptor was
 * accepted, in the order they were registered.
 * 
 * @param <T>
 *            the extension interface
 */
public class CDSExtensionsProvider<T> {

	private final List<CDSExtensionBootstrapInfo<T>> registered = new ArrayList<CDSExtensionBootstrapInfo<T>>();

	public CDSExtensionsProvider(Class<T> extnType, CDSExtensionEntryPointType entryPointType, Class<?> caller,
			CDSRuntimeInfo runtimeInfo) {
		CDSLogHelper.logDebug(caller, "provider created for " + entryPointType + " extensions of " + extnType.getName()
				+ " in shared classes folder " + runtimeInfo.getSharedClassesDir());
	}

	/**
	 * Finds the extensions and creates an instance of each with its no-argument constructor.
	 * 
	 * <p>
	 * With a separate class loader, every jar of the shared classes folder gets a class loader of its
	 * own, whose parent is this provider's class loader, and only the jar's own service file is read.
	 * Without one, the service files on this provider's class loader are read. A class that cannot be
	 * loaded or created gives a bootstrap info that holds null.
	 * </p>
	 */
	public Set<CDSExtensionBootstrapInfo<T>> init(Class<?> caller, Class<T> extnType, CDSRuntimeInfo runtimeInfo,
			boolean useSeparateClassLoader) throws Exception {
		Set<CDSExtensionBootstrapInfo<T>> infos = new LinkedHashSet<CDSExtensionBootstrapInfo<T>>();
		String serviceFile = "META-INF/services/" + extnType.getName();
		ClassLoader parent = CDSExtensionsProvider.class.getClassLoader();
		if (!useSeparateClassLoader) {
			for (URL url : Collections.list(parent.getResources(serviceFile))) {
				loadExtensions(caller, extnType, url, parent, infos);
			}
			return infos;
		}
		String dir = runtimeInfo.getSharedClassesDir();
		File[] jars = dir == null ? null : new File(dir).listFiles((folder, name) -> name.endsWith(".jar"));
		if (jars == null) {
			CDSLogHelper.logError(caller, "init - no shared classes folder: " + dir);
			return infos;
		}
		Arrays.sort(jars);
		for (File jar : jars) {
			URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, parent);
			URL url = loader.findResource(serviceFile);
			if (url != null) {
				loadExtensions(caller, extnType, url, loader, infos);
			}
		}
		return infos;
	}

	/**
	 * Creates an instance of each class named in the service file, adding a bootstrap info for each.
	 */
	private void loadExtensions(Class<?> caller, Class<T> extnType, URL serviceFile, ClassLoader loader,
			Set<CDSExtensionBootstrapInfo<T>> infos) throws Exception {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(serviceFile.openStream(), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String className = line.replaceAll("#.*", "").trim();
				if (className.isEmpty()) {
					continue;
				}
				T extension = null;
				try {
					extension = Class.forName(className, true, loader).asSubclass(extnType).getDeclaredConstructor().newInstance();
				} catch (Throwable t) {
					CDSLogHelper.logError(caller, "init - could not create the extension " + className + " named in " + serviceFile, t);
				}
				infos.add(new CDSExtensionBootstrapInfo<T>(extension));
			}
		}
	}

	/**
	 * Registers the extension under its descriptor when the descriptor has a name, a version and a data
	 * source type and no registered extension has the same three.
	 * 
	 * @return whether the extension was registered
	 */
	public boolean setExtensionDescriptor(Class<?> caller, Class<T> extnType, CDSExtensionBootstrapInfo<T> info,
			CDSExtensionDescriptor desc) {
		if (desc == null || isEmpty(desc.getName()) || isEmpty(desc.getVersion()) || isEmpty(desc.getDataSourceType())) {
			CDSLogHelper.logError(caller, "setExtensionDescriptor - incomplete descriptor for " + info.getExtension());
			return false;
		}
		CDSExtensionBaseDetails<T> details = new CDSExtensionBaseDetails<T>(desc);
		if (find(details) != null) {
			CDSLogHelper.logError(caller, "setExtensionDescriptor - an extension is already registered as " + desc.getName() + ", "
					+ desc.getVersion() + ", " + desc.getDataSourceType());
			return false;
		}
		info.setDetails(details);
		registered.add(info);
		return true;
	}

	/**
	 * Returns the registered instance whose data source type, name and version equal the given ones, or
	 * null.
	 * 
	 * @param logIfMissing
	 *            whether a lookup that finds nothing is logged
	 */
	public T getExtension(Class<?> caller, Class<T> extnType, CDSExtensionBaseDetails<T> details, boolean logIfMissing) {
		CDSExtensionBootstrapInfo<T> info = find(details);
		if (info == null) {
			if (logIfMissing) {
				CDSLogHelper.logDebug(caller, "getExtension - no " + extnType.getName() + " registered as " + details.getName() + ", "
						+ details.getVersion() + ", " + details.getDataSourceType());
			}
			return null;
		}
		return info.getExtension();
	}

	/**
	 * Takes the extension with the given details out of the registry.
	 */
	public void removeExtension(Class<?> caller, CDSExtensionBaseDetails<T> details) {
		if (registered.remove(find(details))) {
			CDSLogHelper.logDebug(caller, "removeExtension - removed " + details.getName());
		}
	}

	/**
	 * Returns the details of the registered extensions, in the order they were registered.
	 */
	public List<CDSExtensionBaseDetails<T>> getExtensionDescriptors() {
		List<CDSExtensionBaseDetails<T>> descriptors = new ArrayList<CDSExtensionBaseDetails<T>>();
		for (CDSExtensionBootstrapInfo<T> info : registered) {
			descriptors.add(info.getDetails());
		}
		return descriptors;
	}

	private CDSExtensionBootstrapInfo<T> find(CDSExtensionBaseDetails<T> details) {
		for (CDSExtensionBootstrapInfo<T> info : registered) {
			if (matches(info.getDetails(), details)) {
				return info;
			}
		}
		return null;
	}

	private static boolean matches(CDSExtensionBaseDetails<?> a, CDSExtensionBaseDetails<?> b) {
		return Objects.equals(a.getDataSourceType(), b.getDataSourceType()) && Objects.equals(a.getName(), b.getName())
				&& Objects.equals(a.getVersion(), b.getVersion());
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
