package org.d2002.mytrain.core.manager.model.externalresourcecontainer;

import org.d2002.swt.job.JobAnyWhere;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Settles the name conflicts of a resource import: with a fixed policy, or by asking the user of
 * the job for each conflict.
 */
public class RegistrationPolicy {
	private final IProgressMonitor monitor;
	private final ERegistrationPolicy policy;

	/**
	 * Asks through the job's monitor, so it must be built inside a JobAnyWhere.
	 */
	public RegistrationPolicy(IProgressMonitor monitor) {
		this.monitor = monitor;
		this.policy = null;
	}

	public RegistrationPolicy(ERegistrationPolicy policy) {
		this.monitor = null;
		this.policy = policy;
	}

	/**
	 * The policy for a resource already registered under that name.
	 */
	public ERegistrationPolicy getPolicy(String name) {
		if (policy != null) {
			return policy;
		}
		return JobAnyWhere.openQuestion(monitor, "Ressource existante", "La ressource %s existe déjà.\nLa remplacer ?", name) ? ERegistrationPolicy.REPLACE : ERegistrationPolicy.KEEP;
	}
}
