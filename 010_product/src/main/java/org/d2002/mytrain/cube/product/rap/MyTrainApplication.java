package org.d2002.mytrain.cube.product.rap;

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
		PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
		return IApplication.EXIT_OK;
	}

	@Override
	public void stop() {
	}
}
