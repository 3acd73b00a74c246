package org.d2002.mytrain.core.editors;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Input of the editors of this package: the object shown. Two inputs of one object are equal, so
 * opening it again brings its editor forward.
 */
class EditorInput implements IEditorInput {

	final Object object;
	private final String name;

	EditorInput(Object object, String name) {
		this.object = object;
		this.name = name;
	}

	@Override
	public boolean exists() {
		return false;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public IPersistableElement getPersistable() {
		return null;
	}

	@Override
	public String getToolTipText() {
		return name;
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof EditorInput && object.equals(((EditorInput) other).object);
	}

	@Override
	public int hashCode() {
		return object.hashCode();
	}
}
