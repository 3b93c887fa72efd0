/*
 * Registers for a WEB client and checks that the service files on the test class path are read
 * through the provider's own class loader, with no per-jar loaders. Only OnClassPath's "Web" is
 * expected in the list.
 */
package com.torvevia.framework.ui.cds.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.torvevia.customds.ui.common.ClientType;
import com.torvevia.framework.ui.cds.session.SessionInfoImpl;

import java.util.Locale;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Registers the plug-ins named on the class path, as a WEB client does.
 */
class WebRegistrationTest {

	@Test
	void registersThePlugInsOnTheClassPath() throws Exception {
		SessionInfoImpl session = new SessionInfoImpl();
		session.setInterfaceLocale(Locale.ENGLISH);
		session.setClientType(ClientType.WEB);
		CDSUIExtensionHelper helper = CDSUIExtensionHelper.getInstance();
		helper.registerExtensions(session);

		// A WEB client is expected to use the provider's class loader, unlike the DESKTOP case.
		assertFalse(helper.isSeparateClassLoaderUsed());
		assertEquals(Set.of("Web"), helper.getCDSExtnsMap(Locale.ENGLISH).keySet());
	}
}
