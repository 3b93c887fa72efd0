/*
 * Holds the plug-ins that the registration tests name in their service files. Each subclass gives
 * Base one fixed descriptor and displays one outcome the registry must handle: success, a clash of
 * display names, a missing display name, a thrown constructor, locale setter or init, a missing
 * version, or a duplicate. The provider creates each one through a public no-argument constructor,
 * so each subclass declares one. Base's own constructor takes arguments and is package-private.
 */
package com.torvevia.framework.ui.cds.extension;

import com.sap.customds.framework.common.CDSExtensionDescriptor;
import com.torvevia.customds.ui.AbstractCustomDSExtension;
import com.torvevia.customds.ui.CustomDSComponent;
import com.torvevia.customds.ui.common.DataHolder;
import com.torvevia.customds.ui.common.SessionInfo;
import com.torvevia.customds.ui.exception.CDSExtensionException;
import com.torvevia.framework.ui.cds.plugin.DefaultCDSPanel;

import java.util.Locale;

/**
 * The plug-ins that the registration tests name in their service files.
 */
public class TestPlugins {

	/**
	 * A plug-in of data source type "DS" whose display name follows its locale.
	 */
	public static class Base extends AbstractCustomDSExtension {
		/**
		 * Always of data source type "DS", so lookups in the tests use "DS", name and version.
		 */
		private final CDSExtensionDescriptor desc;
		private final String displayName;

		Base(String name, String version, String displayName) {
			desc = new CDSExtensionDescriptor(name, version, "DS");
			this.displayName = displayName;
		}

		public CDSExtensionDescriptor getExtensionDescriptor() {
			return desc;
		}

		public String getDisplayName() {
			// Only FRENCH appends " fr", so "Sales" becomes "Sales fr". A null display name stays
			// null rather than becoming "null fr".
			return displayName != null && Locale.FRENCH.equals(interfaceLocale) ? displayName + " fr" : displayName;
		}

		/**
		 * Exposes the inherited session so the tests can check what registration put into it.
		 */
		SessionInfo session() {
			return sessionInfo;
		}

		public CustomDSComponent getCDSComponent(DataHolder dataHolder) {
			return new DefaultCDSPanel(dataHolder);
		}
	}

	public static class SalesA extends Base {
		public SalesA() {
			super("a", "1", "Sales");
		}
	}

	public static class SalesB extends Base {
		public SalesB() {
			super("b", "1", "Sales");
		}

		/**
		 * Rejecting CHINESE lets the tests show that one plug-in's failing setLocale makes the
		 * whole listing fail.
		 */
		public void setLocale(Locale loc) {
			if (Locale.CHINESE.equals(loc)) {
				throw new IllegalArgumentException("no Chinese");
			}
			super.setLocale(loc);
		}
	}

	public static class NoDisplayName extends Base {
		public NoDisplayName() {
			super("plain", "1", null);
		}
	}

	public static class DisplayNameFails extends Base {
		public DisplayNameFails() {
			super("bad", "1", "Bad");
		}

		/**
		 * Throws whenever the registry asks for its display name, even though its descriptor is
		 * complete.
		 */
		public String getDisplayName() {
			throw new IllegalStateException("no name");
		}
	}

	public static class ConstructorFails extends Base {
		public ConstructorFails() {
			super("ctor", "1", "Ctor");
			// Throws after the descriptor is built, so the provider keeps a bootstrap info holding
			// null.
			throw new IllegalStateException("cannot construct");
		}
	}

	public static class NoVersion extends Base {
		public NoVersion() {
			// A null version makes setExtensionDescriptor refuse the descriptor as incomplete.
			super("nover", null, "NoVersion");
		}
	}

	public static class SameAsSalesA extends Base {
		public SameAsSalesA() {
			// Has the same name, version and type as SalesA, so it is refused as a duplicate and
			// "Copy" never appears.
			super("a", "1", "Copy");
		}
	}

	public static class InitFails extends Base {
		public InitFails() {
			super("init", "1", "Init");
		}

		/**
		 * Completes construction and has a complete descriptor, yet a lookup of "init" is expected
		 * to return null.
		 */
		public void init(SessionInfo sessInfo) throws CDSExtensionException {
			throw new CDSExtensionException("init failed", null);
		}
	}

	/**
	 * Named on the class path for WebRegistrationTest, where it is expected under the display name
	 * "Web".
	 */
	public static class OnClassPath extends Base {
		public OnClassPath() {
			super("web", "1", "Web");
		}
	}
}
