package org.d2002.mytrain.cube.sdmu.gui.wizard;

import java.util.ArrayList;
import java.util.List;

import org.d2002.mytrain.cube.sdmu.controller.connector.ISDMUConnectorFactory;
import org.d2002.mytrain.cube.sdmu.controller.connector.SDMUConnectorManager;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.Sdmu;
import org.d2002.swt.widget.AbstractWizard;
import org.d2002.swt.widget.AbstractWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Peering of an SDMU: the first page lists the connector factories, the next ones are the pages of
 * the factory chosen there. A page sets the address with setURI when it shows; Finish stores it in
 * the SDMU.
 */
public class SdmuDetectWizard extends AbstractWizard {

	private final Sdmu sdmu;
	private final List<ISDMUConnectorFactory> factories = SDMUConnectorManager.getInstance().getConnectorFactories();
	/** The name of each factory's first page, FINISHPAGE for a factory without page. */
	private final List<String> firstPageIDs = new ArrayList<String>();
	private String uri;

	public SdmuDetectWizard(Sdmu sdmu) {
		this.sdmu = sdmu;
		setWindowTitle("Appairage SDMU");
	}

	/**
	 * Runs on the UI thread; true when the address was stored.
	 */
	public static boolean open(Sdmu sdmu) {
		return open(new SdmuDetectWizard(sdmu));
	}

	public void setURI(String uri) {
		this.uri = uri;
	}

	@Override
	public void addPages() {
		addPage(new ConnectorSelectionPage());
		for (ISDMUConnectorFactory factory : factories) {
			List<AbstractWizardPage<SdmuDetectWizard>> pages = factory.getWizardPage();
			for (AbstractWizardPage<SdmuDetectWizard> page : pages) {
				addPage(page);
			}
			// Each factory's pages end the wizard, they never lead to another factory's pages.
			if (pages.isEmpty()) {
				firstPageIDs.add(AbstractWizardPage.FINISHPAGE);
			} else {
				firstPageIDs.add(pages.get(0).getName());
				pages.get(pages.size() - 1).setNextPageID(AbstractWizardPage.FINISHPAGE);
			}
		}
	}

	@Override
	public boolean performFinish() {
		if (uri == null) {
			return false;
		}
		sdmu.setAddress(uri);
		return true;
	}

	private class ConnectorSelectionPage extends AbstractWizardPage<SdmuDetectWizard> {

		ConnectorSelectionPage() {
			super(ConnectorSelectionPage.class.getName());
			setTitle("Selection du système de mesure de vitesse");
			setDescription("Choisir le type de SDMU");
			setPageComplete(false);
		}

		@Override
		public void createControl(Composite parent) {
			final Table table = new Table(parent, SWT.BORDER | SWT.SINGLE);
			setControl(table);
			table.setLayout(new FillLayout());
			for (ISDMUConnectorFactory factory : factories) {
				TableItem item = new TableItem(table, SWT.NONE);
				item.setText(factory.getText());
				item.setImage(factory.getImage());
			}
			table.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					setNextPageID(firstPageIDs.get(table.getSelectionIndex()));
					setPageComplete(true);
				}
			});
		}
	}
}
