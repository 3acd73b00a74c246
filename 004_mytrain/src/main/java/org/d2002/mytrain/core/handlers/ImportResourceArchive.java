/*
 * Admin-only command handler that imports a resource library from a user-chosen .zip archive. The
 * file is picked first; a null result means the user cancelled, so a warning is shown and no job
 * runs. Otherwise a job hands the archive to the external resource manager with the default
 * maximum image size and a registration policy, and the job's status is whatever
 * importResourceArchive returns.
 */
package org.d2002.mytrain.core.handlers;

import java.io.File;

import org.d2002.crossplatform.eclipse.swt.widgets.FileDialogHelper;
import org.d2002.mytrain.core.manager.model.ModelManager;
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
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class ImportResourceArchive extends AbstractHandler {
    public boolean isEnabled() {
        return UserRightsHelper.isUserInRole("mytrain-admin");
    }

    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        FileDialogHelper fdh = new FileDialogHelper(Display.getCurrent().getActiveShell());
        // The *.zip pattern is passed as the dialog's file filter.
        final File archive = fdh.openFileDialog("Veuillez selectionner l'archive contenant\nla librairie de ressources", new String[] { "*.zip" });
        if (archive == null) {
            MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "Selectionnez l'archive à importer/restorer", "Operation annulée par l'utilisateur");
            return null;
        }

        JobAnyWhere.runAsJob("Importation de la librairie de ressources", new IJobRunnableWithException() {
            @Override
            public IStatus run(final IProgressMonitor monitor) throws Exception {

                // The policy is built from the job's monitor, unlike ImportResourceBucket, which
                // passes the fixed REPLACE value; it is created inside run, so each job gets its
                // own.
                RegistrationPolicy policy = new RegistrationPolicy(monitor);

                return ModelManager.getInstance().getResourceManager().getExternalResourceManager().importResourceArchive(monitor, archive, ExternalResourceHelper.DEFAULT_MAXIMAGESIZE, policy);
            }
        });
        return null;
    }
}
