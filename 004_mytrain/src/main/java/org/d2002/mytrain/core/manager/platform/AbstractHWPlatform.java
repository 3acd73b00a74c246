/*
 * Wraps a hardware platform. The public output, blink and input methods are final and pass
 * straight to the subclass hooks. The class itself keeps a listener list and the ready and halted
 * flags, and subclasses call the notify methods to set a flag and fan the event out to every
 * listener.
 */
package org.d2002.mytrain.core.manager.platform;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractHWPlatform implements IHWPlatform {
	private List<IHWPlatformListener> listenerList = new ArrayList<IHWPlatformListener>();
	private boolean ready = false;
	private boolean halted = false;

	protected abstract void haltImpl(boolean reboot);

	protected abstract void turnOutputImpl(EHWPlatformOutput led, boolean ON);

	protected abstract void blinkOutputImpl(EHWPlatformOutput led, long periode);

	protected abstract boolean getInputStateImpl(EHWPlatformInput button);

	@Override
	public final void turnOutput(EHWPlatformOutput led, boolean ON) {
		turnOutputImpl(led, ON);
	}

	@Override
	public final void blinkOutput(EHWPlatformOutput led, long periode) {
		blinkOutputImpl(led, periode);
	}

	@Override
	public final boolean getInputState(EHWPlatformInput button) {
		return getInputStateImpl(button);
	}

	@Override
	public final void addListener(final IHWPlatformListener listener) {
		listenerList.add(listener);
		// A listener added after readiness still gets onHardwareReady, on a new thread so the
		// caller isn't blocked; earlier listeners were told by notifyReady.
		if (ready) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					listener.onHardwareReady();
				}
			}).start();
		}
	}

	@Override
	public final void shutdown(boolean reboot) {
		// Once notifyHalt has set halted, later shutdown calls do nothing.
		if (halted) {
			return;
		}
		notifyReady();
		haltImpl(reboot);
	}

	@Override
	public final boolean isReady() {
		return ready;
	}

	protected void notifyReady() {
		// The flag makes this notification fire at most once.
		if (ready) {
			return;
		}
		System.out.println("PLATFROM > Platform ready notification");
		ready = true;
		for (IHWPlatformListener listener : listenerList) {
			listener.onHardwareReady();
		}
	}

	protected void notifyHalt() {
		if (halted) {
			return;
		}
		System.out.println("PLATFROM > Platform shutdown notification");
		halted = true;
		for (IHWPlatformListener listener : listenerList) {
			listener.onHardwareShutdown();
		}
	}

	/**
	 * Input changes are not deduplicated: every call reaches all listeners.
	 */
	protected void notifyInputStateChange(EHWPlatformInput input, boolean on) {
		System.out.println("PLATFROM > Platform input notification " + input + "=" + on);
		for (IHWPlatformListener listener : listenerList) {
			listener.onInputStateChange(input, on);
		}
	}
}
