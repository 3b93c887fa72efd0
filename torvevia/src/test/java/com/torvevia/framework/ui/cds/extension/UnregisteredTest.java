/*
 * Checks the helper before any plug-in has been found. Listing then fails with the factory error
 * and its names-retrieval minor code, and the detailed message carries a NullPointerException.
 * After registering from a folder that does not exist, the same listing returns an empty map
 * instead of failing.
 */
package com.torvevia.framework.ui.cds.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvevia.customds.ui.common.ClientType;
import com.torvevia.framework.ui.cds.exception.CDSExtensionManagementErrors;
import com.torvevia.framework.ui.cds.exception.CDSExtensionManagementException;
import com.torvevia.framework.ui.cds.session.SessionInfoImpl;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The registry before any plug-in is found: asked before registering, and registered from a
 * missing folder.
 */
class UnregisteredTest {

	@Test
	void listsNothingUntilPlugInsAreFound() throws Exception {
		CDSUIExtensionHelper helper = CDSUIExtensionHelper.getInstance();
		CDSExtensionManagementException error = assertThrows(CDSExtensionManagementException.class,
				() -> helper.getCDSExtnsMap(Locale.ENGLISH));
		assertEquals(CDSExtensionManagementErrors.MajorCodes.CDSEXTENSION_FACTORY_ERROR, error.getMajorCode());
		assertEquals(CDSExtensionManagementErrors.MinorCodes.SUPPORTED_EXTENSION_NAMES_RETRIEVAL_ERROR, error.getMinorCode());
		// getMessage(true) includes the cause's stack trace, which is where the
		// NullPointerException name shows up.
		assertTrue(error.getMessage(true).contains("NullPointerException"));

		SessionInfoImpl session = new SessionInfoImpl();
		// Doubled and trailing separators are removed on set, giving the same result as
		// CDSUtility.removeExtraSlash.
		session.setSharedClassesDir("/no/such//folder/");
		session.setClientType(ClientType.DESKTOP);
		assertEquals("/no/such/folder", session.getSharedClassesDir());
		// listFiles returns null for a missing folder, so the provider logs an error and registers
		// nothing. No exception is thrown.
		helper.registerExtensions(session);
		assertTrue(helper.getCDSExtnsMap(Locale.getDefault()).isEmpty());
	}
}
