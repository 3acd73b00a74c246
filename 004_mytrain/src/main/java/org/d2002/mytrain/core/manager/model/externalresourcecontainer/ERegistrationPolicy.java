package org.d2002.mytrain.core.manager.model.externalresourcecontainer;

/**
 * What an import does with a resource already registered under the same name.
 */
public enum ERegistrationPolicy {
	/** The new file replaces the registered one. */
	REPLACE,
	/** The registered file is kept and the new one is skipped. */
	KEEP
}
