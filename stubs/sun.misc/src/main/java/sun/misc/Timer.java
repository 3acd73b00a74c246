// Stand-in for the JDK's former sun.misc.Timer (removed from Java 17), with the members MyTrain calls: a countdown of
// `interval` ms, started on creation, that calls its owner's tick once when it runs out; stop() pauses it, cont()
// resumes it and reset() gives it its whole interval again.
package sun.misc;

public class Timer {

	private static final java.util.Timer clock = new java.util.Timer("sun.misc.Timer", true);

	private final Timeable owner;
	private final long interval;
	private long remaining;
	private long startedAt;
	private java.util.TimerTask task;

	public Timer(Timeable owner, long interval) {
		this.owner = owner;
		this.interval = interval;
		this.remaining = interval;
		cont();
	}

	public synchronized void stop() {
		if (task != null) {
			task.cancel();
			task = null;
			remaining = Math.max(0, remaining - (System.currentTimeMillis() - startedAt));
		}
	}

	public synchronized void cont() {
		if (task != null) {
			return;
		}
		startedAt = System.currentTimeMillis();
		task = new java.util.TimerTask() {
			@Override
			public void run() {
				synchronized (Timer.this) {
					if (task != this) {
						return;
					}
					task = null;
					remaining = 0;
				}
				owner.tick(Timer.this);
			}
		};
		clock.schedule(task, remaining);
	}

	public synchronized void reset() {
		boolean running = task != null;
		stop();
		remaining = interval;
		if (running) {
			cont();
		}
	}
}
