/*
 * Describes one connector type: the URI scheme it handles, a label and image for choosing it,
 * wizard pages to configure it, and building a connector for a controller and URI.
 */
package org.d2002.mytrain.cube.sdmu.controller.connector;

import java.net.URI;
import java.util.List;

import org.d2002.mytrain.core.manager.factory.IFactory;
import org.d2002.mytrain.cube.sdmu.controller.ISdmuController;
import org.d2002.mytrain.cube.sdmu.gui.wizard.SdmuDetectWizard;
import org.d2002.swt.widget.AbstractWizardPage;
import org.eclipse.swt.graphics.Image;

public interface ISDMUConnectorFactory extends IFactory {

	public String getScheme();

	public String getText();

	public Image getImage();

	public AbstractSDMUConnector buildConnector(ISdmuController controller,
			URI uri);

	public List<AbstractWizardPage<SdmuDetectWizard>> getWizardPage();
}
