/*
 * Builds two jars in a temporary folder whose service files name test plug-ins, several of which
 * fail in different ways. It registers them once for a DESKTOP session and checks, in a fixed
 * order, what the shared helper keeps. All tests use one singleton registry, so the order
 * annotations matter: test 3 removes "plain", which test 2 still lists, and test 4 needs "a" still
 * registered. Only SalesA, SalesB and NoDisplayName end up listed. The constructor failure, the
 * unknown class, the missing version, the duplicate of "a" and the failing init are all left out.
 */
package com.torvevia.framework.ui.cds.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.customds.framework.common.CDSExtensionBaseDescriptor;
import com.torvevia.customds.ui.CustomDSComponent;
import com.torvevia.customds.ui.CustomDSExtension;
import com.torvevia.customds.ui.common.ClientType;
import com.torvevia.customds.ui.common.SessionInfo;
import com.torvevia.customds.ui.exception.CDSExtensionException;
import com.torvevia.framework.ui.cds.exception.CDSExtensionManagementException;
import com.torvevia.framework.ui.cds.session.SessionInfoImpl;
import com.torvevia.framework.ui.cds.utils.DataHolderImpl;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Registers the plug-ins of two jars in a shared classes folder, as a DESKTOP client does.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DesktopRegistrationTest {

	/**
	 * Nested classes load by their binary name, Outer$Inner, so every service-file entry is built
	 * from this prefix.
	 */
	private static final String PREFIX = TestPlugins.class.getName() + "$";

	@TempDir
	static Path folder;

	private static final CDSUIExtensionHelper helper = CDSUIExtensionHelper.getInstance();

	@BeforeAll
	static void register() throws Exception {
		// The "#" line is a comment that the provider strips to an empty name and skips. The other
		// entries load from one.jar's own class loader.
		writeJar("one.jar", "# the plug-ins", PREFIX + "SalesA", PREFIX + "SalesB", PREFIX + "NoDisplayName",
				PREFIX + "DisplayNameFails");
		// In this jar only SameAsSalesA's instance is created and then refused, because it repeats
		// SalesA's name, version and type. InitFails is created but then has no instance to look
		// up. The unknown class and the failing constructor each give an info holding null.
		writeJar("two.jar", PREFIX + "ConstructorFails", "no.such.Plugin", PREFIX + "NoVersion", PREFIX + "SameAsSalesA",
				PREFIX + "InitFails");
		SessionInfoImpl session = new SessionInfoImpl();
		session.setInterfaceLocale(Locale.ENGLISH);
		// The trailing "//" is dropped by the session, which is why test 1 expects exactly
		// folder.toString() back.
		session.setSharedClassesDir(folder + "//");
		session.setProductHelpPath("/help");
		session.setClientType(ClientType.DESKTOP);
		helper.registerExtensions(session);
	}

	/**
	 * Writes one entry, the service file for CustomDSExtension, with the lines joined by "\n". The
	 * last line has no newline, and readLine still returns it.
	 */
	private static void writeJar(String name, String... lines) throws IOException {
		try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(folder.resolve(name)))) {
			jar.putNextEntry(new JarEntry("META-INF/services/" + CustomDSExtension.class.getName()));
			jar.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
		}
	}

	@Test
	@Order(1)
	void registersEachUsablePlugInWithItsOwnSession() {
		// The cast to Base reaches session(), which shows that this plug-in's session carries its
		// own name, version and type next to the values copied from the registering session.
		SessionInfo session = ((TestPlugins.Base) helper.getExtension("DS", "b", "1")).session();
		assertEquals("b", session.getExtensionName());
		assertEquals("1", session.getExtensionVersion());
		assertEquals("DS", session.getDataSourceType());
		assertEquals(Locale.ENGLISH, session.getInterfaceLocale());
		assertEquals(folder.toString(), session.getSharedClassesDir());
		assertEquals("/help", session.getProductHelpPath());
		assertEquals(ClientType.DESKTOP, session.getClientType());
		assertTrue(helper.isSeparateClassLoaderUsed());
		// InitFails passes descriptor checks, but its init throws, so the expected lookup result
		// is null.
		assertNull(helper.getExtension("DS", "init", "1"));
	}

	@Test
	@Order(2)
	void listsThePlugInsByDisplayName() throws Exception {
		ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
		Map<String, Object[]> english = helper.getCDSExtnsMap(Locale.ENGLISH);
		// Both plug-ins share the display name "Sales", so their keys gain "(name_type_version)".
		// NoDisplayName has no display name and is expected under its name "plain".
		assertEquals(List.of("Sales (a_DS_1)", "Sales (b_DS_1)", "plain"), new ArrayList<String>(english.keySet()));
		// Asking again for the same locale is expected to return the very same map object, not a
		// rebuilt one.
		assertSame(english, helper.getCDSExtnsMap(Locale.ENGLISH));
		// Listing must leave the caller's context class loader as it found it.
		assertSame(contextLoader, Thread.currentThread().getContextClassLoader());

		Map<String, Object[]> french = helper.getCDSExtnsMap(Locale.FRENCH);
		assertEquals(List.of("Sales fr (a_DS_1)", "Sales fr (b_DS_1)", "plain"), new ArrayList<String>(french.keySet()));
		// SalesB refuses the Chinese locale in setLocale, and the whole listing fails with the
		// management exception.
		assertThrows(CDSExtensionManagementException.class, () -> helper.getCDSExtnsMap(Locale.CHINESE));
		// The failed Chinese listing must not spoil the English one.
		assertEquals(List.of("Sales (a_DS_1)", "Sales (b_DS_1)", "plain"),
				new ArrayList<String>(helper.getCDSExtnsMap(Locale.ENGLISH).keySet()));
	}

	@Test
	@Order(3)
	void findsAndRemovesAPlugIn() throws Exception {
		CDSExtensionBaseDescriptor desc = (CDSExtensionBaseDescriptor) helper.getCDSExtnsMap(Locale.ENGLISH).get("plain")[0];
		CustomDSExtension plugin = helper.getExtension(desc);
		assertSame(plugin, helper.getExtension("DS", "plain", "1"));

		// Removes by data source type, name and version. The descriptor taken from the map still
		// finds nothing afterwards.
		helper.removeExtension("DS", "plain", "1");
		assertNull(helper.getExtension(desc));
		// Only "a" and "b" remain, and a locale not asked for before (GERMAN) still lists them.
		assertEquals(2, helper.getCDSExtnsMap(Locale.GERMAN).size());
	}

	@Test
	@Order(4)
	void givesAParameterPanel() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("server", "db1");
		DataHolderImpl holder = new DataHolderImpl();
		holder.setDSParameters(params);
		CustomDSComponent component = helper.getExtension("DS", "a", "1").getCDSComponent(holder);

		// The default panel acts as its own UI component.
		assertSame(component, component.getUIComponent());
		// With no editing, the panel hands back exactly the parameters it was given.
		assertEquals(Map.of("server", "db1"), component.getUpdatedDSParams());
		CDSExtensionException refusal = assertThrows(CDSExtensionException.class,
				() -> component.processMissingDSParams(Map.of("user", "")));
		assertTrue(refusal.getMessage().startsWith("Invalid operation for the plug-in."));
		assertEquals(refusal.getMessage(), refusal.getDisplayMessage());
		// getMessage(true) adds detail, such as the refusing method's name, that the plain message
		// lacks.
		assertTrue(refusal.getMessage(true).contains("processMissingDSParams"));

		// Takes the cause, a message for the log and a message to show. Only the shown one becomes
		// the display message.
		CDSExtensionException wrapped = new CDSExtensionException(refusal, "log", "shown");
		assertEquals("shown", wrapped.getDisplayMessage());
		assertSame(refusal, wrapped.getCause());
		assertTrue(wrapped.getMessage(true).startsWith("log\nStack Trace :\n" + CDSExtensionException.class.getName()));
	}
}
