/*
 * Singly owned chain of bindings that turns a model into a value step by step. Each binding
 * declares a model type M and a value type T. link() joins a binding to a next one whose M accepts
 * this T. Setting the first binding's model makes it compute its value and pass it on as the next
 * binding's model, until the last binding hands the final value to the BinderAbstract held on the
 * first link. Bindings hold their model and predecessor only through weak references.
 */
package org.d2002.mytrain.core.emf.ewidget.binder;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;

import org.d2002.util.misc.Classes;
import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.util.Util;

public abstract class BindingAbstract<M, T> {

	/**
	 * The forward link is strong and the back link weak, so the whole chain is kept reachable from
	 * its first binding.
	 */
	private BindingAbstract<T, ?> next;
	private WeakReference<BindingAbstract<?, M>> previousWR = new WeakReference<BindingAbstract<?, M>>(
			null);

	private Class tClass = null;
	private Class mClass = null;

	/**
	 * The model is held weakly, so getModel returns null once nothing else references it.
	 */
	private WeakReference<M> modelWR = new WeakReference<M>(null);
	protected String debugLabel = null;

	private BinderAbstract<?> binder = null;

	/**
	 * To be overriden by subclass
	 */
	public abstract T getEValueImpl();

	/**
	 * Construction fails when getTClass or getMClass yields null, so every concrete subclass must
	 * make both generic arguments resolvable.
	 */
	@SuppressWarnings("unchecked")
	public BindingAbstract() {
		Assert.isNotNull(this.getTClass(), "Unable to finf TClass for \n"
				+ this.toString());
		Assert.isNotNull(this.getMClass(), "Unable to finf MClass for \n"
				+ this.toString());
	}

	/**
	 * Appends next and returns it, so calls chain as a.link(b).link(c).
	 */
	public BindingAbstract link(BindingAbstract next) {
		Assert.isTrue(this.next == null, "binding is already linked");

		// A binding whose T is EObject accepts any next binding; otherwise next's M must be
		// assignable from this T, so T Integer into M Number passes while M String throws.
		if (!getTClass().equals(EObject.class)
				&& !next.getMClass().isAssignableFrom(this.getTClass()))
			throw new InvalidParameterException(
					"Invalid next binding MClass\nthis" + "=" + this + "\n"
							+ "next" + "=" + next + "\n" + "tnext.MClass"
							+ "=" + next.getMClass() + "\n" + "this.TCLass"
							+ this.getTClass());

		this.next = next;
		next.previousWR = new WeakReference<BindingAbstract<?, T>>(this);

		return next;
	}

	/**
	 * Null passes only when nullAllowed is true; any other object must be an instance of the
	 * resolved M class.
	 */
	protected boolean checkMCast(Object object, boolean nullAllowed) {
		if (object == null) {
			return nullAllowed;
		}
		return getMClass().isInstance(object);
	}

	public Class<M> getMClass() {
		if (this.mClass == null)
			this.mClass = Classes.getParameterType(this,
					BindingAbstract.class, "M");
		return this.mClass;
	}

	protected boolean checkTCast(Object object, boolean nullAllowed) {
		if (object == null) {
			return nullAllowed;
		}
		return getTClass().isInstance(object);
	}

	/**
	 * Disposal walks forward from this binding, so disposing the first binding reaches every link.
	 */
	protected void dispose() {
		if (getNext() != null) {
			getNext().dispose();
		}
	}

	public Class<T> getTClass() {
		if (this.tClass == null)
			this.tClass = Classes.getParameterType(this,
					BindingAbstract.class, "T");
		return this.tClass;
	}

	public BindingAbstract<?, M> getPrevious() {
		return this.previousWR.get();
	}

	public BindingAbstract<T, ?> getNext() {
		return this.next;
	}

	/**
	 * Walks the weak back links, so it stops early at any link whose predecessor has been
	 * collected.
	 */
	public BindingAbstract<?, ?> getFirst() {
		BindingAbstract<?, ?> b = this;
		while (b.getPrevious() != null) {
			b = b.getPrevious();
		}
		return b;
	}

	public BindingAbstract<?, ?> getLast() {
		BindingAbstract<?, ?> b = this;
		while (b.getNext() != null) {
			b = b.getNext();
		}
		return b;
	}

	public BinderAbstract<?> getBinder() {
		// only the first binding of the chain holds the binder
		if (getFirst().equals(this)) {
			return this.binder;
		} else {
			return getFirst().getBinder();
		}
	}

	/**
	 * The binder is stored on whatever binding is first at call time. If it is set before this
	 * binding is linked behind another, the new head holds no binder.
	 */
	void setBinder(BinderAbstract<?> binder) {
		getFirst().binder = binder;
	}

	public String getDebug() {
		return this.debugLabel == null ? this.toString() : this.debugLabel;
	}

	public void setDebug(String label) {
		this.debugLabel = label;

	}

	/**
	 * Always returns true, so setModel notifies even when the same model is set again. Subclasses
	 * override this to move their listeners.
	 */
	protected boolean setModelImpl(M model) {
		if (!Util.equals(model, this.modelWR.get())) {
			this.modelWR = new WeakReference<M>(model);
		}
		return true;
	}

	/**
	 * @param model
	 */
	public final void setModel(M model) {
		if (this.debugLabel != null) {
			System.out
					.println(">>>>>>>>>>> SET BINDING MODEL of " + this.toString());
			System.out.println("old model=" + getModel());
			System.out.println("new model=" + model);
		}
		// Null passes the check. The new model's value is then pushed on, so setting the first
		// binding's model cascades through every link down to the binder.
		if (checkMCast(model, true)) {
			if (setModelImpl(model)) {
				internalNotifyValueChanged(getEValue());
			}
		} else {
			throw new InvalidParameterException("Invalid model class.\n"
					+ "model" + "=" + model + "\n" + "class" + "="
					+ getMClass());
		}
	}

	@SuppressWarnings("unchecked")
	public final M getModel() {
		return this.modelWR.get();
	}

	public final T getEValue() {
		return getEValueImpl();
	}

	protected void internalNotifyValueChanged(T newValue) {
		if (debugLabel != null) {
			System.out
					.println(">>>>>>>>>>> NOTIFY BINDING VALUE CHANGED of " + this.toString());
			System.out.println("new value=" + newValue);
			if (next == null) {
				System.out.println("invoke notifyValueChanged()");
			} else {
				System.out.println("invoke next.setModel()");
			}

		}
		// The last link hands the value to the binder. Any other link makes it the next link's
		// model, and that link recomputes and forwards its own value.
		if (checkTCast(newValue, true)) {
			if (next == null) {
				getBinder().internalSetEValue(newValue);
			} else {
				next.setModel(newValue);
			}
		} else {
			throw new InvalidParameterException("Invalid value class.\n"
					+ "model" + "=" + newValue + "\n" + "class" + "="
					+ getTClass());
		}
	}

	@Override
	public String toString() {
		return "BindingAbstract" + "<"
				+ (getMClass() == null ? "?" : getMClass().getName()) + ","
				+ (getTClass() == null ? "?" : getTClass().getName()) + ">" + " "
				+ getClass().getName() + "@" + Integer.toHexString(hashCode());

	}

	/**
	 * Lists this binding and every later one, one per line, each prefixed by decorator.
	 */
	static final String binderListToString(String decorator,
			BindingAbstract link) {
		StringBuffer sb = new StringBuffer();
		while (link != null) {
			sb.append(decorator + link.toString() + "\n");
			link = link.next;
		}
		return sb.toString();
	}

}
