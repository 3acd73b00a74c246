package org.d2002.swt.job;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Monitor of a JobAnyWhere that runs outside the Job framework (no workbench window).
 */
public class JobNullProgressMonitor extends NullProgressMonitor {

	/**
	 * Read by JobAnyWhere.getJob, which looks up a field of this name declared by the monitor's own class.
	 */
	private final JobAnyWhere job;

	public JobNullProgressMonitor(JobAnyWhere job) {
		this.job = job;
	}
}
