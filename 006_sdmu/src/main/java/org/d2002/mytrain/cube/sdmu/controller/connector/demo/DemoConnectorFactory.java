/*
 * Registers the demo connector type: the demo scheme, a French label, no image, a single DemoPage
 * as the wizard page, and a DemoConnector built for the given controller and URI.
 */
package org.d2002.mytrain.cube.sdmu.controller.connector.demo;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.d2002.mytrain.cube.sdmu.controller.ISdmuController;
import org.d2002.mytrain.cube.sdmu.controller.connector.AbstractSDMUConnector;
import org.d2002.mytrain.cube.sdmu.controller.connector.ISDMUConnectorFactory;
import org.d2002.mytrain.cube.sdmu.gui.wizard.SdmuDetectWizard;
import org.d2002.swt.widget.AbstractWizardPage;
import org.eclipse.swt.graphics.Image;

public class DemoConnectorFactory implements ISDMUConnectorFactory {

	@Override
	public String getScheme() {
		return DemoConnector.URL_SCHEME;
	}

	@Override
	public String getText() {
		return "Mode démonstration";
	}

	@Override
	public Image getImage() {
		return null;
	}

	@Override
	public AbstractSDMUConnector buildConnector(ISdmuController sdmu, URI uri) {
		// DemoConnector asserts that the URI scheme is demo, so other URIs fail there.
		return new DemoConnector(sdmu, uri);
	}

	@Override
	public List<AbstractWizardPage<SdmuDetectWizard>> getWizardPage() {
		// A new DemoPage is created on every call, so each caller gets its own page instance.
		return Arrays.asList(new AbstractWizardPage[]{new DemoPage()});
	}

}
