package org.d2002.swt.widget;

import org.d2002.util.Activator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.wb.swt.ResourceManager;

/**
 * Classe ControlDecoration2:
 * <ul>
 * <li>Permet l'affichage "standard" d'un message d'erreur liée au contrôle, et
 * rend optionnelle la mécanique de libération des ressources. Il n'est pas
 * nécessaire de faire l'appel à la méthode de disposing. Cette dernière est
 * réalisée lors de la libération du controleur pointé par la décoration.</li>
 * <li>Affiche un icône de type erreur par défaut. Il est possible de le changer
 * en avertissement/information. Par défaut, un clic sur la décoration affiche
 * la description.</li>
 * <li>Colore le fond du controle selon le type si la décoration est visible.</li>
 * </ul>
 */
public class ControlDecoration2 extends ControlDecoration {
	/**
	 * Background saved when the decoration becomes visible and restored on hide.
	 */
	private Color controlBackgroundColor;
	/**
	 * SWT.ICON_INFORMATION or SWT.ICON_WARNING. Any other value, including the default 0, is
	 * treated as an error.
	 */
	private int type;
	/**
	 * The icon made for the current type: released when it is replaced and with the control.
	 */
	private Image image;

	public ControlDecoration2(Control control, int position, Composite cmp) {
		super(control, position, cmp);
		initialize();
	}

	public ControlDecoration2(Control control, int position) {
		super(control, position);
		initialize();
	}

	/**
	 * Tying dispose to the control's disposal means callers never need to dispose the decoration
	 * themselves.
	 */
	private void initialize() {
		// Garantie la libération des ressources associée à la décoration
		getControl().addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent event) {
				dispose();
				if (image != null)
					image.dispose();
			}
		});

		// Affiche la description au clic
		addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Message d'icone
				switch (type) {
				case SWT.ICON_INFORMATION:
					MessageDialog.openInformation(getControl().getShell(),
							"Information", getDescriptionText());
					break;
				case SWT.ICON_WARNING:
					MessageDialog.openWarning(getControl().getShell(),
							"Avertissement", getDescriptionText());
					break;
				default:
					MessageDialog.openError(getControl().getShell(), "Erreur",
							getDescriptionText());
					break;
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * The colour is captured only on the hidden-to-visible transition. A second show would
	 * otherwise save the tint as the original colour.
	 */
	public void show() {
		// Ajuste couleur du controle
		if (!this.isVisible())
			controlBackgroundColor = getControl().getBackground();

		updateType();
		super.show();
	}

	/**
	 * The colour is restored only when visible, since the saved colour exists only after show.
	 */
	public void hide() {
		// Ajuste couleur du controle
		if (this.isVisible())
			getControl().setBackground(controlBackgroundColor);

		super.hide();
	}

	/**
	 * While the decoration is hidden, the new type is applied at the next show.
	 */
	public void setType(int type) {
		this.type = type;
		if (this.isVisible())
			updateType();
	}

	public int getType() {
		return this.type;
	}

	/**
	 * Sets the icon and background tint for the current type. Unknown types get the error look.
	 */
	private void updateType() {
		Image previous = image;
		// Icône
		switch (type) {
		case SWT.ICON_INFORMATION:
			image = Activator.getResourceImageDescriptor(
					"/resources/Information12.png").createImage();
			// Ajuste couleur du controle
			getControl().setBackground(ResourceManager.getColor(196, 196, 255));
			break;
		case SWT.ICON_WARNING:
			image = Activator.getResourceImageDescriptor(
					"/resources/Warning12.png").createImage();
			// Ajuste couleur du controle
			getControl().setBackground(ResourceManager.getColor(255, 255, 196));
			break;
		default:
			image = Activator.getResourceImageDescriptor(
					"/resources/Error12.png").createImage();
			// Ajuste couleur du controle
			getControl().setBackground(ResourceManager.getColor(255, 196, 196));
			break;
		}
		setImage(image);
		if (previous != null)
			previous.dispose();
	}

}
