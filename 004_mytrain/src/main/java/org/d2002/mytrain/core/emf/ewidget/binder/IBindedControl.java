/*
 * Gives access to the BinderBindedControl attached to an implementing control.
 */
package org.d2002.mytrain.core.emf.ewidget.binder;

public interface IBindedControl<T> {
	BinderBindedControl<T> getBinder();
}
