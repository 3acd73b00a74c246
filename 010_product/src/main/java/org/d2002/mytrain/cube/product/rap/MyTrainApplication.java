package org.d2002.mytrain.cube.product.rap;

import org.d2002.mytrain.core.manager.platform.EHWPlatformLifeCyleState;
import org.d2002.mytrain.core.manager.platform.HWPlatformManager;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * The MyTrain workbench, started by RAP for each UI session of /mytrain.
 */
public class MyTrainApplication implements IApplication {

	@Override
	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		// The first UI session moves the platform's life cycle to APPLICATIONCONTEXT_READY.
		HWPlatformManager manager = HWPlatformManager.getInstance();
		if (manager.getLifeCycleState().compareTo(EHWPlatformLifeCyleState.APPLICATIONCONTEXT_READY) < 0) {
			manager.notifyApplicationContextReady();
		}
		PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
		return IApplication.EXIT_OK;
	}

	@Override
	public void stop() {
	}
}
