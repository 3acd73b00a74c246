package org.d2002.swt.widget;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;

/**
 * Classe AbstractWizardPage :
 * <ul>
 * <li>Affichage et cachage de la page (voir showPage/hidePage)</li>
 * <li>Suivant d'une page précise - plutôt que celle calculée par défaut
 * (getNextPage)</li>
 * </ul>
 * <p>
 * <code>getNextPage</code> est modifié pour gérer le concept "next".
 */
public abstract class AbstractWizardPage<T extends AbstractWizard> extends
		WizardPage {
	/**
	 * Default ID. It means "use JFace's ordering", the same as null.
	 */
	private static final String UNDEFINED = "AbstractWizardPage.undefined";
	public static final String FINISHPAGE = "AbstractWizardPage.finishpage";

	public AbstractWizardPage(String ID) {
		super(ID);
	}

	/**
	 * On redéfini pour conserver le type du wizard.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public T getWizard() {
		// Unchecked cast. A ClassCastException appears at the caller if the page belongs to a
		// wizard of another type.
		return (T) super.getWizard();
	}

	// Next page support
	private String nextPageID = UNDEFINED;

	public void setNextPageID(String nextPageID) {
		this.nextPageID = nextPageID;
	}

	@Override
	public IWizardPage getNextPage() {
		// Null or UNDEFINED falls back to the order in which pages were added. FINISHPAGE makes
		// this page the last one. Any other ID is looked up with getPage, and an unknown ID gives
		// null, so the page also acts as the last one.
		if (nextPageID == null)
			return super.getNextPage();
		if (nextPageID.equals(FINISHPAGE))
			return null;
		if (nextPageID.equals(UNDEFINED))
			return super.getNextPage(); // Default one
		return getWizard().getPage(nextPageID);
	}

	// Convenience methods
	public boolean isVisible() {
		// Needs the control to be created already.
		return getControl().isVisible();
	}

	// Phases support
	/**
	 * Permet d'exécuter du code avant l'affichage effectif d'une page.
	 * 
	 * @param goNext
	 *            true si la page est affichée en résultat du "Suivant" de la
	 *            page précédente, false sinon
	 */
	protected void showPage(boolean goNext) {
	}

	/**
	 * Permet d'exécuter du code avant de masquer une page.
	 * 
	 * @param goNext
	 *            true si la page est masquée résultant du "Suivant" de la page,
	 *            false sinon
	 */
	protected void hidePage(boolean goNext) {
	}
	
	/**
	 * The page switch is queued with asyncExec, so the calling handler returns before the wizard
	 * moves on. A control that is already disposed schedules nothing.
	 */
	protected void moveNext() {
		// Passage à la page suivante différé, exécuté ensuite dans le thread graphique
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if (!getControl().isDisposed()) {
					getControl().getDisplay().asyncExec(new Runnable() {
						
						@Override
						public void run() {
							getWizard().moveNext();
						}
					});
				}
			}
		}).start();
	}
}
