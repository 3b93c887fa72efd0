package com.sap.customds.framework.common.internal.extension;

/**
 * An extension found by {@link CDSExtensionsProvider#init}, with the details it is registered
 * under once its descriptor is accepted.
 * 
 * @param <T>
 *            the extension interface
 */
public class CDSExtensionBootstrapInfo<T> {

	private final T extension;

	private CDSExtensionBaseDetails<T> details;

	CDSExtensionBootstrapInfo(T extension) {
		this.extension = extension;
	}

	/**
	 * Returns the extension instance, or null when it could not be created.
	 */
	public T getExtension() {
		return extension;
	}

	CDSExtensionBaseDetails<T> getDetails() {
		return details;
	}

	void setDetails(CDSExtensionBaseDetails<T> details) {
		this.details = details;
	}
}
