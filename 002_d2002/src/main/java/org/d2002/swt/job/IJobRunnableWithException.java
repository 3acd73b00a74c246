package org.d2002.swt.job;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * The work of a job started with JobAnyWhere.runAsJob; the monitor leads back to the job (JobAnyWhere.getJob).
 */
public interface IJobRunnableWithException {

	IStatus run(IProgressMonitor monitor) throws Exception;
}
