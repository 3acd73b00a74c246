/*
 * Admin-only command handler that asks the user for a .zip archive and restores the database from
 * it in a job. A cancelled dialog (null file) shows a warning and stops before any job starts.
 * Otherwise the chosen file is kept in a final local so the anonymous runnable can read it, and
 * importDatabase receives the monitor, the archive and a false flag.
 */
package org.d2002.mytrain.core.handlers;

import java.io.File;

import org.d2002.crossplatform.eclipse.swt.widgets.FileDialogHelper;
import org.d2002.mytrain.core.manager.model.ModelManager;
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

public class ImportDatabase extends AbstractHandler {
    public boolean isEnabled() {
        return UserRightsHelper.isUserInRole("mytrain-admin");
    }

    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        // The dialog is parented to the active shell of Display.getCurrent(), which is only
        // non-null on the UI thread, so execute must run there.
        FileDialogHelper fdh = new FileDialogHelper(Display.getCurrent().getActiveShell());
        final File archive = fdh.openFileDialog("Veuillez selectionner l'archive contenant\nles données à restorer sur votre Cube", new String[] { "*.zip" });
        if (archive == null) {
            MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "Selectionnez l'archive à importer/restorer", "Operation annulée par l'utilisateur");
            return null;
        }
        // Logs the archive path to standard output only.
        System.out.println("Archive has been uploaded at " + archive);

        JobAnyWhere.runAsJob("Import/Restoration des données", new IJobRunnableWithException() {
            @Override
            public IStatus run(final IProgressMonitor monitor) throws Exception {
                return ModelManager.getInstance().getResourceManager().importDatabase(monitor, archive, false);
            }
        });
        return null;
    }
}
