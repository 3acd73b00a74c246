/*
 * Command handler that asks the user to confirm, then asks HWPlatformManager to shut the platform
 * down with UserMenu as the reason, and shows a warning afterwards. No role check is made, since
 * isEnabled is not overridden here.
 */
package org.d2002.mytrain.core.handlers;

import org.d2002.mytrain.core.manager.platform.EHWPlatformShutdownReason;
import org.d2002.mytrain.core.manager.platform.HWPlatformManager;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class ShutdownPlatform extends AbstractHandler {
    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        // getActiveWorkbenchWindowChecked throws ExecutionException when there is no active
        // window, so in that case no dialog opens.
        IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
        if (MessageDialog.openQuestion(window.getShell(), "Eteindre MyCube", "Eteindre MyCube") == true) {

            HWPlatformManager.getInstance().shutdown(EHWPlatformShutdownReason.UserMenu);

            MessageDialog.openWarning(window.getShell(), "Eteindre MyCube", "Shuting down ...");
        }

        return null;
    }

}
