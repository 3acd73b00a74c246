/*
 * Maps the connector scheme to a FileConnector built on the chosen address. It also gives that
 * choice a label for the user and supplies FilePage as the single wizard page where the recorded
 * file is picked.
 */
package org.d2002.mytrain.cube.sdmu.controller.connector;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.d2002.mytrain.cube.sdmu.controller.ISdmuController;
import org.d2002.mytrain.cube.sdmu.gui.wizard.SdmuDetectWizard;
import org.d2002.swt.widget.AbstractWizardPage;
import org.eclipse.swt.graphics.Image;

/**
 * Registers the file scheme: a recorded SDMU file is replayed by FileConnector.
 */
public class FileConnectorFactory implements ISDMUConnectorFactory {

	@Override
	public String getScheme() {
		return FileConnector.URL_SCHEME;
	}

	@Override
	public String getText() {
		return "Rejeu d'un enregistrement";
	}

	@Override
	public Image getImage() {
		// No icon for this scheme, so callers get a null image.
		return null;
	}

	@Override
	public AbstractSDMUConnector buildConnector(ISdmuController controller, URI uri) {
		return new FileConnector(controller, uri);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<AbstractWizardPage<SdmuDetectWizard>> getWizardPage() {
		// A raw array is used because a generic array cannot be created, which is why the
		// unchecked warning is suppressed. A fresh FilePage is built on each call.
		return Arrays.asList(new AbstractWizardPage[] { new FilePage() });
	}
}
