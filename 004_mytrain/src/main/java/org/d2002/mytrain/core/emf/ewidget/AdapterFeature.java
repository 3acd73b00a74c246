/*
 * An EMF adapter that passes on to the subclass hook only the notifications about one structural
 * feature. Features are compared with equals, and notifications that carry no feature are ignored.
 * A null notification is passed on only when notifyWhenNull was set. Any exception from the hook
 * is logged instead of reaching the notifier.
 */
package org.d2002.mytrain.core.emf.ewidget;

import org.d2002.mytrain.core.Activator;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EStructuralFeature;

public abstract  class AdapterFeature extends AdapterImpl {
	
	private EStructuralFeature eFeature;
	
	private boolean notifyWhenNull;
	
	public   AdapterFeature(EStructuralFeature eFeature,boolean notifyWhenNull) {
		this.eFeature=eFeature;
		this.notifyWhenNull=notifyWhenNull;
	}

	@Override
	public void notifyChanged(Notification notification) {
        if (notification == null)
        {
          if (this.notifyWhenNull)
           try {notifyFeatureChanged(notification); } catch (Exception e) {Activator.logger.error(e);}
        }
        else if ((notification.getFeature()!=null) && (notification.getFeature().equals(this.eFeature))) {
			try {notifyFeatureChanged(notification); } catch (Exception e) {Activator.logger.error(e);}
        }
	}
	
	/**
	 * Receives only matching notifications, or null when notifyWhenNull is true.
	 */
	abstract protected void notifyFeatureChanged(Notification notification);
}
