/*
 * Admin-only command handler that runs sweepTrashBox on the model manager's resource manager
 * inside a job, passing the job's monitor and a false flag. The sweep's status becomes the job's
 * result, and the handler returns null.
 */
package org.d2002.mytrain.core.handlers;

import org.d2002.mytrain.core.manager.model.ModelManager;
import org.d2002.mytrain.core.rwt.UserRightsHelper;
import org.d2002.swt.job.IJobRunnableWithException;
import org.d2002.swt.job.JobAnyWhere;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public class ManageTrashBox extends AbstractHandler {
    /**
     * Overrides AbstractHandler's enablement with a role check, so the command is disabled for
     * users outside "mytrain-admin".
     */
    public boolean isEnabled() {
        return UserRightsHelper.isUserInRole("mytrain-admin");
    }

    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        JobAnyWhere.runAsJob("Gestion de la corbeille", new IJobRunnableWithException() {
            @Override
            public IStatus run(final IProgressMonitor monitor) throws Exception {
                return ModelManager.getInstance().getResourceManager().sweepTrashBox(monitor, false);
            }
        });
        return null;
    }
}
