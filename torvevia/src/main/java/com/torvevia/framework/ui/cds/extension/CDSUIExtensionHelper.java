package com.torvevia.framework.ui.cds.extension;

import com.torvevia.customds.ui.CustomDSExtension;
import com.torvevia.customds.ui.common.ClientType;
import com.torvevia.customds.ui.common.SessionInfo;
import com.torvevia.framework.ui.cds.exception.CDSExtensionManagementErrors;
import com.torvevia.framework.ui.cds.exception.CDSExtensionManagementException;
import com.torvevia.framework.ui.cds.session.SessionInfoImpl;
import com.sap.customds.framework.common.CDSExtensionBaseDescriptor;
import com.sap.customds.framework.common.CDSExtensionDescriptor;
import com.sap.customds.framework.common.internal.extension.CDSExtensionBaseDetails;
import com.sap.customds.framework.common.internal.extension.CDSExtensionBootstrapInfo;
import com.sap.customds.framework.common.internal.extension.CDSExtensionEntryPointType;
import com.sap.customds.framework.common.internal.extension.CDSExtensionsProvider;
import com.sap.customds.framework.common.internal.utils.CDSLogHelper;
import com.sap.customds.framework.common.internal.utils.CDSRuntimeInfo;
import com.sap.customds.framework.common.internal.utils.CDSUtility;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Singleton registry of the CustomDSExtension plug-ins. Discovery runs once, and the display-name
 * map is rebuilt whenever the requested locale differs from the registration locale.
 */
public class CDSUIExtensionHelper {

	private static CDSUIExtensionHelper instance = null;

	private CDSExtensionsProvider<CustomDSExtension> cdsExtnProvider;

	private Map<String, Object[]> m_ExtnDetailsMap;

	// the locale that m_ExtnDetailsMap was completely built for
	private Locale m_ExtnDetailsLocale;

	private Locale m_initialLocale;

	private boolean useSeparateClassLoader = true;

	/**
	 * Private singleton constructor
	 */
	private CDSUIExtensionHelper() {
	}

	/**
	 * Get the singleton instance of the CDSExtensionHelper
	 */
	public static CDSUIExtensionHelper getInstance() {
		if (instance == null) {
			instance = new CDSUIExtensionHelper();
		}
		return instance;
	}

	/**
	 * Registers the plug-ins implementing the {@link CustomDSExtension} interface.
	 * 
	 * <p>
	 * The plug-ins are discovered through the extensions provider, their descriptors
	 * are checked for compatibility and each usable plug-in is initialized with its
	 * own session information derived from the given one. Errors on a single plug-in
	 * are logged and the remaining plug-ins are still processed.
	 * Registration is done only once.
	 * </p>
	 * 
	 * @param sessInfo
	 *            The session information providing the interface locale,
	 *            the shared classes path, the help path and the client type.
	 */
	public void registerExtensions(SessionInfo sessInfo) throws Exception {
		try {
			// if the extensions provider has already been defined then there is no
			// need to re-register extension information
			if (this.cdsExtnProvider != null) {
				// cdsExtnProvider is assigned before any plug-in is initialized, so every later
				// call returns here, even after a failed attempt.
				return;
			}

			// Returning here leaves cdsExtnProvider null, so a later call with a session can still
			// register.
			if (sessInfo == null) {
				CDSLogHelper.logError(this.getClass(), "registerExtensions - illegal argument - sessInfo is null ");
				return;
			}

			CDSLogHelper.logDebug(this.getClass(), "CDSExtensionHelper - loading the CustomDSExtension extensions '");

			// getCDSExtnsMap compares against this locale to decide whether its cached map can be
			// reused.
			this.m_initialLocale = sessInfo.getInterfaceLocale();
			this.useSeparateClassLoader = true;

			// WEB and RIA clients don't use a separate classloader
			ClientType clientType = sessInfo.getClientType();
			// A null client type keeps the separate classloader. This flag also decides whether
			// getCDSExtnsMap switches the thread context classloader.
			if (null != clientType
					&& (clientType == ClientType.WEB || clientType == ClientType.RIA)) {
				this.useSeparateClassLoader = false;
			}
			
			// prepare the runtime info
			CDSRuntimeInfo runtimeInfo = new CDSRuntimeInfo();
			runtimeInfo.setSharedClassesDir(sessInfo.getSharedClassesDir());

			// discover the CustomDSExtension(s) available to the runtime
			cdsExtnProvider = new CDSExtensionsProvider<CustomDSExtension>(CustomDSExtension.class,
					CDSExtensionEntryPointType.USERINTERFACE_ENTRY_POINT, getClass(), runtimeInfo);

			// An entry holds null as its extension when instantiation failed, and the loop skips
			// such entries.
			Set<CDSExtensionBootstrapInfo<CustomDSExtension>> cdsExtensionInfos = cdsExtnProvider.init(getClass(), CustomDSExtension.class,
					runtimeInfo, useSeparateClassLoader);

			// iterate through the list of extensions to process the plug-ins and
			// register them.
			for (CDSExtensionBootstrapInfo<CustomDSExtension> cdsExtnInfo : cdsExtensionInfos) {
				CustomDSExtension cdsExtn = cdsExtnInfo.getExtension();
				CDSExtensionDescriptor cdsDesc = null;
				try {
					// verify if we were able to create the plug-in instance
					if (cdsExtn == null) {
						CDSLogHelper.logError(this.getClass(),
								"registerExtensions - could not get instance of the plugin....");
						continue; // just continue travering the list
					}

					// get the plugin descriptor
					cdsDesc = cdsExtn.getExtensionDescriptor();

					// check the compatibility and store the extension descriptor
					boolean usableExtn = cdsExtnProvider.setExtensionDescriptor(getClass(), CustomDSExtension.class, cdsExtnInfo, cdsDesc);
					if (!usableExtn) {
						continue; // just continue traversing
					}

					// setup the session before calling init since the session is
					// assumed to have been setup before calling init
					SessionInfoImpl pluginSessionInfo = new SessionInfoImpl();

					// use the shared classes on CDS level - when we create the registry
					pluginSessionInfo.setSharedClassesDir(sessInfo.getSharedClassesDir());
					// the interface locale is what is set initially -if individual Locale
					// set is required - then the setLocale shall be
					// used by the service caller
					pluginSessionInfo.setInterfaceLocale(sessInfo.getInterfaceLocale());

					// set the session ID as "" - since it is not required for normal
					// initialization of registry for CustomDS
					pluginSessionInfo.setSessionID("");
					// A null descriptor fails no later than here and is logged by the first branch
					// of the catch.
					pluginSessionInfo.setExtnName(cdsDesc.getName());
					pluginSessionInfo.setExtnVer(cdsDesc.getVersion());
					pluginSessionInfo.setExtnDSSubType(cdsDesc.getDataSourceType());
					pluginSessionInfo.setProductHelpPath(sessInfo.getProductHelpPath());
					pluginSessionInfo.setClientType(sessInfo.getClientType());
					// Call the plugin init with the scoped interface
					cdsExtn.init(pluginSessionInfo);
				} catch (Throwable t) {
					// Log that an error has occurred.
					// Note that we should not prevent the
					// list of extensions to be traversed - the steps above
					// contain a mixture of plug-in API over shared classes,
					// CDS framework API and plugin apis over shared classes or
					// nonshared classes. so if any error occurs we will just log
					// and move on.
					if (cdsDesc == null) {
						// this is an indication that an error occurred while
						// trying to retrieve the base details from the plugin
						CDSLogHelper.logError(this.getClass(),
								"registerExtensions - an error occurred while retrieving base descriptor information from the plugin", t);
					} else {
						CDSLogHelper.logError(this.getClass(),
								"registerExtensions - an error occurred while performing initial set of operations for registering the plug-in:"
										+ cdsDesc.getName() + ", " + cdsDesc.getVersion() + ", " + cdsDesc.getDataSourceType(), t);
						// a plug-in whose init failed is not left in the registry
						cdsExtnProvider.removeExtension(getClass(), new CDSExtensionBaseDetails<CustomDSExtension>(cdsDesc));
					}

					// Any Throwable, errors included, skips only this plug-in, and the loop goes
					// on with the rest.
					continue;
				}

				// trace in debug
				CDSLogHelper.logDebug(this.getClass(), "registerExtensions - CustomDSExtension extension loaded: " + cdsDesc.getName() + ", "
						+ cdsDesc.getVersion() + ", " + cdsDesc.getDataSourceType());

			}
			return;

		} catch (Throwable t) {
			throw new CDSExtensionManagementException(t, "An internal error occurred in CDSUIExtensionHelper : " + t.toString(),
					CDSExtensionManagementErrors.MajorCodes.CDSEXTENSION_FACTORY_ERROR,
					CDSExtensionManagementErrors.MinorCodes.CDSEXTENSION_FACTORY_GENERIC_ERROR);
		}
	}

	/**
	 * Get a {@link CustomDSExtension} instance of the extension (if found) based on the info of provided
	 * <ul>
	 * <li>CDS extension descriptor base</li>
	 * </ul>
	 * 
	 * @param cdsExtnBaseDesc
	 *            CDS Extension descriptor Base to match the CDSExtensionDescriptor
	 * @return the internal CustomDS CDS Extension service provider for calling the CustomDS extension
	 */
	public CustomDSExtension getExtension(CDSExtensionBaseDescriptor cdsExtnBaseDesc) {
		// This requires registerExtensions to have created the provider, because before that
		// cdsExtnProvider is null.
		return cdsExtnProvider.getExtension(getClass(), CustomDSExtension.class, new CDSExtensionBaseDetails<CustomDSExtension>(cdsExtnBaseDesc),
				true);
	}

	/**
	 * Get a {@link CustomDSExtension} instance of the extension (if found) based on the info of provided
	 * <ul>
	 * <li>data source subtype</li>
	 * <li>extension name</li>
	 * <li>extension version</li>
	 * </ul>
	 * 
	 * @param extnSubType
	 *            the name of the CDS Extension data source subtype
	 * @param extnName
	 *            the name of the cds extension
	 * @param extnVer
	 *            the version of the cds extension
	 * @return the internal CustomDS CDS Extension service provider for calling the CustomDS extension
	 */
	public CustomDSExtension getExtension(String extnSubType, String extnName, String extnVer) {

		CDSExtensionBaseDetails<CustomDSExtension> cdsBaseDtails = new CDSExtensionBaseDetails<CustomDSExtension>();
		cdsBaseDtails.setDataSourceSubType(extnSubType);
		cdsBaseDtails.setName(extnName);
		cdsBaseDtails.setVersion(extnVer);

		return cdsExtnProvider.getExtension(getClass(), CustomDSExtension.class, cdsBaseDtails, true);
	}

	

	/**
	 * Removes the internal reference to the extensionProvider for the
	 * corresponding CustomDS extension.
	 * 
	 * @param extnSubType
	 *            the data source subtype
	 * @param extnName
	 *            the name of the cds extension
	 * @param extnVer
	 *            the version of the cds extension
	 */
	public void removeExtension(String extnSubType, String extnName, String extnVer) {
		CDSExtensionBaseDetails<CustomDSExtension> cdsBaseDtails = new CDSExtensionBaseDetails<CustomDSExtension>();
		cdsBaseDtails.setDataSourceSubType(extnSubType);
		cdsBaseDtails.setName(extnName);
		cdsBaseDtails.setVersion(extnVer);
		try {

			// Failures are only logged, so the caller cannot tell whether the extension was
			// removed.
			cdsExtnProvider.removeExtension(getClass(), cdsBaseDtails);
		} catch (Throwable t) {
			CDSLogHelper.logError(this.getClass(), "error removing extension name: " + extnName + ", version: " + extnVer + ", dsType: "
					+ extnSubType, t);
		}
	}

	/**
	 * This method helps in generating a unique string for the extension using its name, dstype and version.
	 * 
	 * @param extnDisplayName
	 *            Displayname of the extension.
	 * @param cdsExtnDesc
	 *            CDSExtension descriptor.
	 * @return a unique name of the extension
	 */
	private String getUniqueName(String extnDisplayName, CDSExtensionBaseDetails<CustomDSExtension> cdsExtnDesc) {
		// For example, display name "Sales" with plug-in name "ext", data source type "DS" and
		// version "1.0" gives "Sales (ext_DS_1.0)".
		StringBuffer uniqueName = new StringBuffer();

		uniqueName.append(extnDisplayName);

		uniqueName.append(" (");
		uniqueName.append(cdsExtnDesc.getName());
		uniqueName.append("_");
		uniqueName.append(cdsExtnDesc.getDataSourceType());
		uniqueName.append("_");
		uniqueName.append(cdsExtnDesc.getVersion());
		uniqueName.append(")");
		return uniqueName.toString();
	}

	/**
	 * This method helps in resolving name conflicts by moving the extension registered under the conflicting name
	 * to its unique name in the map.
	 * 
	 * @param conflictingName
	 *            display name of the conflicting extension.
	 * @param destMap
	 *            a map containing the details of the extensions.
	 */
	private synchronized void resolveNameConflict(String conflictingName, Map<String, Object[]> destMap)
			throws CDSExtensionManagementException {
		// Map values are {base details, unique name}, and the stored unique name is where an entry
		// moves when its key conflicts.
		if (!destMap.containsKey(conflictingName)) {
			return;
		}

		// Get the object corresponding to the conflicting extension.
		Object[] arrPrevExtnDetails = destMap.get(conflictingName);

		// get the unique name of the previous extension.
		String prevExtnUniqueNm = (String) arrPrevExtnDetails[1];

		// remove the extension from the list before re-entering it with its unique identifier.
		destMap.remove(conflictingName);

		// check if there exists extension with the same unique id corresponding to the conflicting extension --recursive call.
		if (destMap.containsKey(prevExtnUniqueNm)) {
			// An entry already holding that unique name is first moved to its own unique name, so
			// nothing is overwritten. The recursion ends once a key is free.
			resolveNameConflict(prevExtnUniqueNm, destMap);
		}

		// The extension is a unique one as it is unique both in the extension name and its unique id.
		// re-enter the previous extension into the list.
		destMap.put(prevExtnUniqueNm, arrPrevExtnDetails);
	}

	/**
	 * Returns the names of all available supported CustomDS extensions with specifed interfaceLocale
	 * 
	 * @param loc
	 *            The interface locale
	 * 
	 * @return The map with supported compatible extensions as a key and array of extension details as value
	 * 
	 */
	public synchronized Map<String, Object[]> getCDSExtnsMap(Locale loc) throws CDSExtensionManagementException {
		// The cached map is reused only for the registration locale, and only when it was completely
		// built for it. Because m_initialLocale is never updated, any other locale, null included,
		// builds a new map on every call.
		if (m_ExtnDetailsMap != null && m_initialLocale != null) {
			if (m_initialLocale.equals(loc) && loc.equals(m_ExtnDetailsLocale)) {
				return m_ExtnDetailsMap;
			} else {
				// clear() also empties the same map instance that earlier callers received.
				m_ExtnDetailsMap.clear();
				m_ExtnDetailsMap = null;
			}
		}
		// if m_ExtnDetailsMap is NULL then created the list
		m_ExtnDetailsMap = new LinkedHashMap<String, Object[]>();
		m_ExtnDetailsLocale = null;
		try {
			CDSLogHelper.logDebug(this.getClass(), "getCDSExtnsMap - trying to get Supported CDS Extension names");

			ClassLoader ctxtClsLoader = null;

			// remember the current context classloader so that it can be restored
			// after switching to the extension classloader
			if (useSeparateClassLoader) {
				// This is captured only when classloaders are switched, and leaving it null also
				// disables the restore in finally.
				ctxtClsLoader = CDSUtility.getCurrentThreadContextClassLoader(this.getClass());
			}
			Iterator<CDSExtensionBaseDetails<CustomDSExtension>> iter = cdsExtnProvider.getExtensionDescriptors().iterator();

			while (iter.hasNext()) {

				// For each registered extension, add its details to the map
				CDSExtensionBaseDetails<CustomDSExtension> extnBaseDetails = iter.next();
				// Index 0 holds the base details, and index 1 holds the unique name used if a
				// later entry conflicts.
				Object[] extnDetails = new Object[2];

				// Get an extension instance of CustomDSExtension
				CustomDSExtension cdsExtn = cdsExtnProvider.getExtension(getClass(), CustomDSExtension.class, extnBaseDetails, true);

				// skip this entry if an extension instance could not be created
				if (cdsExtn == null) {
					continue;
				}
				
				// The switch happens just before the try, so every path out of the try, including
				// continue, restores the loader in finally.
				if (useSeparateClassLoader) {
					ClassLoader pluginClsLoader = cdsExtn.getClass().getClassLoader();
					// Set the context classloader to be the extension classloader.
					CDSUtility.setCurrentThreadContextClassLoader(pluginClsLoader, getClass());
				}
				
				try {
					// pass the requested locale to the extension, so that one set for an earlier
					// call is replaced
					if (loc != null) {
						cdsExtn.setLocale(loc);
					}
					String extnDisplayName = null;
					try {
						extnDisplayName = cdsExtn.getDisplayName();
					} catch (Throwable t) {
						// Log that an error has occurred. Note that we should not prevent the
						// list of extensions supported from being set - so if any error occurs
						// we will just log and move on.
						CDSLogHelper.logError(this.getClass(),
								"CDSUIExtensionHelper.getCDSExtnsMap - an error occurred while trying to get the display name for plug-in - "
										+ extnBaseDetails.getName() + " Version " + extnBaseDetails.getVersion() + " dstype "
										+ extnBaseDetails.getDataSourceType() + ". Entry would be skipped", t);
						// The continue still runs the finally block, so the context classloader is
						// restored.
						continue;
					}
					
					String extnPluginName = extnBaseDetails.getName();
					
					// extension plug-in name has to always be provided in the base descriptor
					if (extnPluginName == null) {
						continue;
					}
					
					if (extnDisplayName == null) {
						extnDisplayName = extnPluginName;
					}

					// In a worked case, the first "Sales" entry is stored under "Sales". A second
					// one moves the first to "Sales (a_DS_1)" and is itself stored under "Sales
					// (b_DS_1)". A third "Sales" then finds the plain key free again.
					if (m_ExtnDetailsMap.containsKey(extnDisplayName)) {
						resolveNameConflict(extnDisplayName, m_ExtnDetailsMap);
						String uniqueName = getUniqueName(extnDisplayName, extnBaseDetails);
						extnDetails[0] = extnBaseDetails;
						extnDetails[1] = uniqueName;
						m_ExtnDetailsMap.put(uniqueName, extnDetails);
					} else {

						extnDetails[0] = extnBaseDetails;

						// keep the unique name for resolving later name conflicts.
						extnDetails[1] = getUniqueName(extnDisplayName, extnBaseDetails);

						m_ExtnDetailsMap.put(extnDisplayName, extnDetails);
					}

				} 
				finally {
					// reset the context classloader after checking for non null
					if (ctxtClsLoader != null) {
						CDSUtility.setCurrentThreadContextClassLoader(ctxtClsLoader, this.getClass());
					}
				}	
			}

			m_ExtnDetailsLocale = loc;
			return m_ExtnDetailsMap;

		} catch (Throwable t) {
			CDSLogHelper.logError(this.getClass(), "CDSUIExtensionHelper.getCDSExtnsMap - unable to retrieve the supported cdsextensions names", t);
			// The entries added so far stay in m_ExtnDetailsMap, and a later call builds the map again.
			throw new CDSExtensionManagementException(t, "CDSUIExtensionHelper.getSupportedCDSExtensionNames has failed : " + t.toString(),
					CDSExtensionManagementErrors.MajorCodes.CDSEXTENSION_FACTORY_ERROR,
					CDSExtensionManagementErrors.MinorCodes.SUPPORTED_EXTENSION_NAMES_RETRIEVAL_ERROR);
		}
	}
	
	/**
	 * Gets the initial interface locale set with the registry instance
	 * 
	 */
	public Locale getInitialInterfaceLocale() {
		return this.m_initialLocale;
	}
	
	/**
	 * Checks whether the provider's classloader or a seaprate classloader is used to load one of the
	 * registered extensions or list of registered extensions.
	 * 
	 */
	public boolean isSeparateClassLoaderUsed() {
		// This is false for WEB and RIA clients, and true before registration and for DESKTOP or
		// unknown clients.
		return this.useSeparateClassLoader;
	}	
}
