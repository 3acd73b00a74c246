/*
 * A read-only combo bound to a structural feature. Its entries come from itemList, which is either
 * given by the caller or recomputed from the model object on each model change. Combo item
 * positions match itemList positions, so a selection index maps straight back to an object. In
 * reference lists, UNSPECIFIED stands for null: choosing it writes null to the model. Modify
 * events write the chosen object into the model.
 */
package org.d2002.mytrain.core.emf.ewidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBinder;
import org.d2002.mytrain.core.emf.ewidget.binder.IBinderAdapter;
import org.eclipse.emf.common.ui.celleditor.ExtendedComboBoxCellEditor;
import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ECombo extends Combo implements IBindedControl<Object> {

	/**
	 * Shown as the text for a null value, and placed at index 0 of reference lists as the null
	 * choice.
	 */
	static private final String UNSPECIFIED="<non spécifié>";
	private BinderBindedControl<Object> binder;
	/**
	 * Kept in step with the combo items, index for index.
	 */
	private List itemList;
	/**
	 * Becomes true only through the four-argument constructor.
	 */
	private boolean autoComputeItemList=false;
	private ILabelProvider labelProvider;

	private Listener listener = new Listener() {

		@Override
		public void handleEvent(Event event) {
			try {
				getBinder().undecorate();

				// An index of -1 means nothing is selected, and then nothing is written.
				if (getSelectionIndex() != -1) {
					Object object = itemList.get(getSelectionIndex());
					if (!object.equals(UNSPECIFIED)) {
						getBinder().setEValue(object, false);
					} else {
						getBinder().setEValue(null, false);
					}
				}

			} catch (Throwable ex) {
				ex.printStackTrace();
				getBinder().decorate(ex);
			}

		}
	};

	/**
	 * The caller must make sure an item is selected, since an index of -1 makes the list lookup
	 * throw.
	 */
	public <TT> TT getSelectedObject() {
		return (TT) itemList.get(getSelectionIndex());
	}

	public ECombo(Composite parent, int style) {
		// READ_ONLY is always added, so only list entries can be chosen.
		super(parent, style | SWT.READ_ONLY);
		this.addListener(SWT.Modify, listener);
	}

	public ECombo(Composite parent, int style, EStructuralFeature eFeature,
			ILabelProvider labelProvider, List itemList) {
		this(parent, style);
		this.autoComputeItemList = false;
		this.itemList = itemList;
		this.labelProvider = labelProvider;
		// setItemList copies the list, so later changes to the caller's list are not seen.
		setItemList(this.itemList);
		this.getBinder().setEStructuralFeatures(eFeature);
	}

	public ECombo(Composite parent, int style, EStructuralFeature eFeature,
			ILabelProvider labelProvider) {
		// Starts with an empty list. The flag is set after the delegate constructor runs, so the
		// list is only filled on the first model change.
		this(parent, style, eFeature, labelProvider, Collections.EMPTY_LIST);
		this.autoComputeItemList = true;
	}

	@Override
	protected void checkSubclass() {
	}

	@Override
	public BinderBindedControl<Object> getBinder() {
		if (binder == null) {
			binder = new BinderBindedControl<Object>(this) {

				@Override
				protected void notifyValueChangedGUI(Object value) {
					// A value missing from the list gives an index of -1 from indexOf.
					if (value != null && itemList != null) {
						select(itemList.indexOf(value));
					} else {
						// Null, or no list at all, shows the UNSPECIFIED text.
						ECombo.this.clearSelection();
						ECombo.this.setText(UNSPECIFIED);
					}
				}
			};

			binder.addListener(new IBinderAdapter<Object>() {

				@Override
				public void notifyModelChanged(IBinder<Object> binder,
						Object oldValue, Object newValue) {
					if (autoComputeItemList) {
						// The new model object is the root from which eligible items are found;
						// the labels are then rebuilt from that fresh list.
						itemList = ECombo.getEligibleItemList(newValue,
								getBinder().getLastEStructuralFeature());
						String[] items = ExtendedComboBoxCellEditor
								.createItems(itemList, labelProvider, true);
						setItems(items);
					}
				}

			});

		}
		return binder;
	}

	/**
	 * Picks the choices by feature kind: reachable objects for references, literal instances for
	 * enums, facet values for other data types, otherwise none.
	 */
	private static List getEligibleItemList(Object object,
			EStructuralFeature feature) {
		List itemList = new ArrayList();
		// Without a model object there is nothing to search from, so the list is empty.
		if (object == null) {
			return itemList;
		}
		if (feature instanceof EReference) {
			Collection<EObject> result = ItemPropertyDescriptor
					.getReachableObjectsOfType(((EObject) object),
							feature.getEType());
			// Single-valued references get a null choice. The filter below drops it, because
			// UNSPECIFIED already stands for it.
			if (!feature.isMany()) {
				if (!result.contains(null)) {
					result.add(null);
				}
			}
			List filteredResult = new ArrayList();
			filteredResult.add(UNSPECIFIED);
			for (EObject eObject : result) {
				if (eObject != null) {
					// Reachable objects that are not in a resource are left out. For example,
					// reachable A and B, both in resources, give [UNSPECIFIED, A, B].
					if (eObject.eResource() != null) {
						filteredResult.add(eObject);
					}
				}
			}
			return filteredResult;

		} else if (feature.getEType() instanceof EEnum) {
			EEnum eEnum = (EEnum) feature.getEType();
			List<Enumerator> enumerators = new ArrayList<Enumerator>();
			for (EEnumLiteral eEnumLiteral : eEnum.getELiterals()) {
				enumerators.add(eEnumLiteral.getInstance());
			}
			return enumerators;
		} else {
			// Each string of the enumeration facet is turned into a value of the data type with
			// createFromString.
			EDataType eDataType = (EDataType) feature.getEType();
			List<String> enumeration = ExtendedMetaData.INSTANCE
					.getEnumerationFacet(eDataType);
			if (!enumeration.isEmpty()) {
				List enumerators = new ArrayList();
				for (String enumerator : enumeration) {
					enumerators.add(EcoreUtil.createFromString(
							eDataType, enumerator));
				}
				return enumerators;
			} else {
				return itemList;
			}
		}
	}

	/**
	 * Returns null when nothing is selected, or when the entry is not an EObject, such as
	 * UNSPECIFIED or an enum value.
	 */
	public EObject getEMFSelection() {
		if (getSelectionIndex() == -1) {
			return null;
		}
		Object object = itemList.get(getSelectionIndex());
		if (object instanceof EObject) {
			return (EObject) object;
		}
		return null;
	}

	public void setItemList(List itemList) {
		// The selection is captured before the list is replaced, so it can be restored afterward.
		EObject selection=getEMFSelection();
		System.out.println(selection);
		this.itemList = new ArrayList(itemList);
		// Unsorted, so the item labels keep the same order as the copied list.
		String[] items = ExtendedComboBoxCellEditor.createItems(itemList,
				this.labelProvider, false);
		this.setItems(items);
		int index=this.itemList.indexOf(selection);
		System.out.println(index);
		// If the earlier selection is no longer in the list, nothing is selected.
		if (index!=-1){
			this.select(index);
		}

	}


}
