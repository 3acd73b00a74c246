package org.eclipse.emf.edit.ui.provider;

import java.util.Collections;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;

/**
 * Stand-in (stubs/) for the EMF edit UI class of this name, which no registry serves for RAP: the
 * tree content of the item providers that the adapter factory gives, refreshed on the viewer's UI
 * thread when they report a change.
 */
public class AdapterFactoryContentProvider implements ITreeContentProvider, INotifyChangedListener {

	protected AdapterFactory adapterFactory;
	private Viewer viewer;

	public AdapterFactoryContentProvider(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
		if (adapterFactory instanceof IChangeNotifier) {
			((IChangeNotifier) adapterFactory).addListener(this);
		}
	}

	private ITreeItemContentProvider provider(Object object) {
		return (ITreeItemContentProvider) adapterFactory.adapt(object, ITreeItemContentProvider.class);
	}

	@Override
	public Object[] getElements(Object object) {
		ITreeItemContentProvider provider = provider(object);
		return (provider == null ? Collections.emptyList() : provider.getElements(object)).toArray();
	}

	@Override
	public Object[] getChildren(Object object) {
		ITreeItemContentProvider provider = provider(object);
		return (provider == null ? Collections.emptyList() : provider.getChildren(object)).toArray();
	}

	@Override
	public boolean hasChildren(Object object) {
		ITreeItemContentProvider provider = provider(object);
		return provider != null && provider.hasChildren(object);
	}

	@Override
	public Object getParent(Object object) {
		ITreeItemContentProvider provider = provider(object);
		return provider == null ? null : provider.getParent(object);
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		this.viewer = viewer;
	}

	/**
	 * The model may change on any thread (the factory is shared by every session): the viewer is
	 * refreshed on its own.
	 */
	@Override
	public void notifyChanged(Notification notification) {
		final Viewer viewer = this.viewer;
		final Control control = viewer == null ? null : viewer.getControl();
		if (control == null || control.isDisposed()) {
			return;
		}
		Runnable refresh = new Runnable() {
			@Override
			public void run() {
				if (!control.isDisposed()) {
					viewer.refresh();
				}
			}
		};
		if (control.getDisplay().getThread() == Thread.currentThread()) {
			refresh.run();
		} else {
			control.getDisplay().asyncExec(refresh);
		}
	}

	@Override
	public void dispose() {
		if (adapterFactory instanceof IChangeNotifier) {
			((IChangeNotifier) adapterFactory).removeListener(this);
		}
	}
}
