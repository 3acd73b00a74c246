package org.d2002.crossplatform.eclipse.ui.forms.widgets;

import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class FormToolkitHelper {

	static private FormToolkit defaultFormToolkit = new FormToolkit(Display.getCurrent());

	static private String DATA_FORMTOOLKIT = "org.d2002.crossplatform.eclipse.ui.forms.widgets.FormToolkitHelper.toolkit";

	/**
	 * The search starts at the composite itself. A toolkit found higher up is cached on the
	 * composite, so the next lookup stops there. If none is found, a new toolkit is stored here,
	 * shared by descendants and disposed with this composite.
	 */
	public static FormToolkit getFormToolkit(Composite composite) {
		Composite parent = composite;

		// Reuse the toolkit of the nearest ancestor, if any
		while (parent != null) {
			Object formToolkit = parent.getData(DATA_FORMTOOLKIT);
			if (formToolkit instanceof FormToolkit) {
				composite.setData(DATA_FORMTOOLKIT, formToolkit);
				return (FormToolkit) formToolkit;
			}
			parent = parent.getParent();
		}
		FormToolkit formToolkit = new FormToolkit(Display.getCurrent());
		composite.setData(DATA_FORMTOOLKIT, formToolkit);
		composite.addDisposeListener(e -> formToolkit.dispose());
		return formToolkit;
	}

	
	/**
	 * Paint border
	 * 
	 * @param formToolkit
	 * @param composite
	 */
	public static void paintBordersFor(FormToolkit formToolkit, Composite composite) {

		// Only a Canvas gets a BorderPainter; other composites are left unchanged.
		if (composite instanceof Canvas) {
			((Canvas)composite).addPaintListener(new BorderPainter(formToolkit));
		}
	}
}
