/*
 * Admin-only command handler that runs save on the resource manager in a job with the flags true,
 * false. It differs from SaveFast only in that first flag, in the job title, and in requiring
 * "mytrain-admin" rather than "mytrain-user".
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

public class SaveFull extends AbstractHandler {
    public boolean isEnabled() {
        return UserRightsHelper.isUserInRole("mytrain-admin");
    }

    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        JobAnyWhere.runAsJob("Sauvegarde intégrale de la base de donnée", new IJobRunnableWithException() {
            @Override
            public IStatus run(final IProgressMonitor monitor) throws Exception {
                // Any exception from save is thrown out of run, which the
                // IJobRunnableWithException signature allows.
                return ModelManager.getInstance().getResourceManager().save(monitor, true, false);
            }
        });
        return null;
    }
}
