package org.eclipse.emf.common.ui.celleditor;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.viewers.ILabelProvider;

/**
 * Stand-in (stubs/) for the EMF common UI class of this name, which no registry serves for RAP: the
 * labels of a combo's items.
 */
public class ExtendedComboBoxCellEditor {

	/**
	 * The label of each object of the list; sorted, the list itself is first put in the order of its
	 * labels, so that its indices stay those of the labels.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static String[] createItems(List list, final ILabelProvider labelProvider, boolean sorted) {
		if (sorted) {
			final Collator collator = Collator.getInstance();
			list.sort(new Comparator<Object>() {
				@Override
				public int compare(Object o1, Object o2) {
					return collator.compare(label(labelProvider, o1), label(labelProvider, o2));
				}
			});
		}
		String[] items = new String[list.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = label(labelProvider, list.get(i));
		}
		return items;
	}

	private static String label(ILabelProvider labelProvider, Object object) {
		return labelProvider != null ? labelProvider.getText(object) : String.valueOf(object);
	}
}
