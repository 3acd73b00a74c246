/*
 * Command handler, open to users in the "mytrain-user" role, that runs save on the resource
 * manager in a job with the flags false, false. SaveFull makes the same call with true as its
 * second argument and requires "mytrain-admin" instead.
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

public class SaveFast extends AbstractHandler {
    public boolean isEnabled() {
        return UserRightsHelper.isUserInRole("mytrain-user");
    }

    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        JobAnyWhere.runAsJob("Sauvegarde rapide de la base de donnée", new IJobRunnableWithException() {
            @Override
            public IStatus run(final IProgressMonitor monitor) throws Exception {
                // The job's status is exactly the IStatus returned by save.
                return ModelManager.getInstance().getResourceManager().save(monitor, false, false);
            }
        });
        return null;
    }
}
