/*
 * Admin-only command handler that imports external resources without asking the user for a file.
 * The job calls importResourceBucket on the external resource manager with the default maximum
 * image size and a registration policy fixed to REPLACE, and returns its status.
 */
package org.d2002.mytrain.core.handlers;

import org.d2002.mytrain.core.manager.model.ModelManager;
import org.d2002.mytrain.core.manager.model.externalresourcecontainer.ERegistrationPolicy;
import org.d2002.mytrain.core.manager.model.externalresourcecontainer.ExternalResourceHelper;
import org.d2002.mytrain.core.manager.model.externalresourcecontainer.RegistrationPolicy;
import org.d2002.mytrain.core.rwt.UserRightsHelper;
import org.d2002.swt.job.IJobRunnableWithException;
import org.d2002.swt.job.JobAnyWhere;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public class ImportResourceBucket extends AbstractHandler {
    public boolean isEnabled() {
        return UserRightsHelper.isUserInRole("mytrain-admin");
    }

    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        JobAnyWhere.runAsJob("Importation des resources externes", new IJobRunnableWithException() {
            @Override
            public IStatus run(final IProgressMonitor monitor) throws Exception {

                // Unlike ImportResourceArchive, there is no file dialog and no cancel path:
                // execute always starts the job, and the policy is the fixed REPLACE value rather
                // than one built from the monitor.
                return ModelManager.getInstance().getResourceManager().getExternalResourceManager().importResourceBucket(monitor, ExternalResourceHelper.DEFAULT_MAXIMAGESIZE, new RegistrationPolicy(ERegistrationPolicy.REPLACE));
            }
        });
        return null;
    }
}
