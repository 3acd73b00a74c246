/*
 * Pass-through binding whose value is its own model. M and T are one type, so it can head a chain
 * and feed the model on unchanged.
 */
package org.d2002.mytrain.core.emf.ewidget.binder;

public abstract class BindingIdentity<T> extends
		BindingAbstract<T, T> {

	@Override
	public T getEValueImpl() {
		return this.getModel();
	}

	@Override
	public String toString() {
		return "BindingIdentity" + "<"
				+ (getMClass() == null ? "?" : getMClass().getName()) + ","
				+ (getTClass() == null ? "?" : getTClass().getName()) + ">"
				+ " " + getClass().getName() + "@" + Integer.toHexString(hashCode());

	}

}
