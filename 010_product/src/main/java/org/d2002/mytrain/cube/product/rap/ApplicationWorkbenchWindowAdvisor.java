/*
 * Configures each workbench window in three steps. Before it opens, the menu bar and status line
 * are shown, the cool bar is hidden and the title is set. Once its shell exists, the shell is
 * maximized. Once the window is open, the platform manager is notified.
 */
package org.d2002.mytrain.cube.product.rap;

import org.d2002.mytrain.core.manager.platform.HWPlatformManager;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

	public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	@Override
	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		// Each window gets its own action bar advisor, built from that window's configurer.
		return new ApplicationActionBarAdvisor(configurer);
	}

	@Override
	public void preWindowOpen() {
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		configurer.setShowMenuBar(true);
		configurer.setShowStatusLine(true);
		configurer.setShowCoolBar(false);
		configurer.setTitle("MyTrain");
	}

	@Override
	public void postWindowCreate() {
		getWindowConfigurer().getWindow().getShell().setMaximized(true);
	}

	/**
	 * The first window to open moves the platform's life cycle to APPLICATIONWINDOW_READY.
	 */
	@Override
	public void postWindowOpen() {
		HWPlatformManager.getInstance().notifyApplicationWindowReady();
	}
}
