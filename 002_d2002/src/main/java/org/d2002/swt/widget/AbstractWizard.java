package org.d2002.swt.widget;

import java.lang.ref.WeakReference;

import org.d2002.util.misc.IPropertyProvider;
import org.d2002.util.misc.Properties;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Classe AbstractWizard :
 * 
 *        - Scénario optimisé : défini la manière dont l'utilisateur doit
 *        progresser dans le wizard. Notamment lors de l'affichage d'une page
 *        (propagation).
 */
public class AbstractWizard extends Wizard implements IPropertyProvider {
	/**
	 * Held weakly, so the wizard does not keep the dialog alive. setWizardDialog must run before
	 * any method that reads the dialog.
	 */
	private WeakReference<WizardDialog> dialogWR;
	private IPropertyProvider properties = new Properties();

	// Ouvre le wizard dans un WizardDialog sur le shell actif
	protected static boolean open(AbstractWizard wiz) {
		// Must run on the UI thread, because Display.getCurrent() is null on any other thread.
		wiz.setWizardDialog(new WizardDialog(Display.getCurrent()
				.getActiveShell(), wiz));
		wiz.getWizardDialog().create();
		// open() blocks until the dialog closes. Any result other than CANCEL counts as success.
		if (wiz.getWizardDialog().open() == Window.CANCEL) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Cette classe maintient la cohérence d'affichage des pages du wizard.
	 * <ul>
	 * <li>
	 * <b>Passage d'une page à une autre</b>, les pages concernées sont notifiées
	 * des évènements via les méthodes AbstractWizardPage.show/hidePage
	 * (le paramètre "goNext" indique si la nouvelle page est la page suivante
	 * de la page courante)</li>
	 * </ul>
	 */
	private IPageChangedListener listener = new IPageChangedListener() {
		// This is the last AbstractWizardPage that was shown. Pages of other types leave it
		// unchanged.
		private AbstractWizardPage<?> currentPage = null;

		@Override
		public void pageChanged(PageChangedEvent event) {
			if (event.getSelectedPage() instanceof AbstractWizardPage) {
				AbstractWizardPage<?> page = (AbstractWizardPage<?>) event
						.getSelectedPage();
				// The first page shown counts as forward. A page with no next page always gives
				// false. Otherwise the move is forward only when the new page is the old page's
				// next page.
				boolean goNext = currentPage == null ? true
						: currentPage.getNextPage() == null ? false
								: currentPage.getNextPage().equals(page);

				// On hide la page courante
				if (currentPage != null)
					currentPage.hidePage(goNext);

				// Et on affiche la nouvelle
				currentPage = page;
				if (currentPage != null)
					currentPage.showPage(goNext);
			}
		}
	};

	/**
	 * The listener that drives showPage and hidePage is attached here. A dialog built without this
	 * call never notifies the pages.
	 */
	public void setWizardDialog(WizardDialog wd) {
		this.dialogWR = new WeakReference<WizardDialog>(wd);
		wd.addPageChangedListener(listener);
	}

	public WizardDialog getWizardDialog() {
		return dialogWR.get();
	}

	/**
	 * Throws if setWizardDialog was never called, or if the dialog has been collected.
	 */
	public IWizardPage getCurrentPage() {
		return getWizardDialog().getCurrentPage();
	}

	/**
	 * L'utilisateur demande la fin de l'opération de saisie.
	 */
	@Override
	public boolean performFinish() {
		// Always accepts, so Finish closes the dialog without doing any work here.
		return true;
	}

	/**
	 * Mécanique permettant d'identifier si la saisie de l'utilisateur permet la
	 * sortie du wizard.
	 * 
	 * @return true si le wizard est dans un état qui permet la fin de la saisie.
	 */
	public boolean canFinish() {
		// Finish needs the current page to be complete and to be the last page. A page whose next
		// ID is FINISHPAGE counts as last.
		IWizardPage page = getCurrentPage();
		return page.isPageComplete() && page.getNextPage() == null;
	}

	/**
	 * Aller à la page suivante (peu importe le statut de validation de la page
	 * courante)
	 */
	public void moveNext() {
		// Skips page validation. On the last page nothing happens.
		IWizardPage page = getCurrentPage().getNextPage();
		if (page == null)
			return;
		getWizardDialog().showPage(page);
	}
	
	// Delegate
	@Override
	public Object getProperty(String key) {
		// Every property method forwards to this wizard's own Properties instance.
		return properties.getProperty(key);
	}
	@Override
	public Object getProperty(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
	@Override
	public Object setProperty(String key, String value) {
		return properties.setProperty(key, value);
	}
	@Override
	public Object getPropertyObject(String key) {
		return properties.getPropertyObject(key);
	}
	@Override
	public void setPropertyObject(String key, Object value) {
		properties.setPropertyObject(key, value);
	}
	@Override
	public boolean getPropertyBoolean(String key, boolean defaultValue) {
		return properties.getPropertyBoolean(key, defaultValue);
	}
	@Override
	public void setPropertyBoolean(String key, boolean value) {
		properties.setPropertyBoolean(key, value);
	}
	@Override
	public byte getPropertyByte(String key, byte defaultValue) {
		return properties.getPropertyByte(key, defaultValue);
	}
	@Override
	public void setPropertyByte(String key, byte value) {
		properties.setPropertyByte(key, value);
	}
	@Override
	public int getPropertyInteger(String key, int defaultValue) {
		return properties.getPropertyInteger(key, defaultValue);
	}
	@Override
	public void setPropertyInteger(String key, int value) {
		properties.setPropertyInteger(key, value);
	}
	@Override
	public long getPropertyLong(String key, long defaultValue) {
		return properties.getPropertyLong(key, defaultValue);
	}
	@Override
	public void setPropertyLong(String key, long value) {
		properties.setPropertyLong(key, value);
	}
	@Override
	public boolean hasProperty(String key) {
		return properties.hasProperty(key);
	}
}
