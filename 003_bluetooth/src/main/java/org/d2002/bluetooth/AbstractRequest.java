package org.d2002.bluetooth;

/**
 * A request that the Bluetooth manager runs, one at a time: ePending until the manager calls process(), then
 * eInProgress until the request calls complete() in eCompleted or eError.
 */
public abstract class AbstractRequest {
	private final String name;
	private volatile ERequestState state = ERequestState.ePending;
	private Exception exception;

	public AbstractRequest(String name) {
		this.name = name;
	}

	public abstract void cancel();

	public abstract void process();

	public ERequestState getState() {
		return state;
	}

	protected void setState(ERequestState state) {
		this.state = state;
	}

	// Wakes the waiters; the manager then runs the next request
	protected synchronized void complete() {
		notifyAll();
	}

	public synchronized void waitForCompletion() throws InterruptedException {
		while (state == ERequestState.ePending || state == ERequestState.eInProgress)
			wait();
	}

	protected BTManager getBtManager() {
		return BTManager.getInstance();
	}

	protected void onScanException(Exception e) {
		exception = e;
	}

	/**
	 * The error that ended the request, or null.
	 */
	public Exception getException() {
		return exception;
	}

	@Override
	public String toString() {
		return name;
	}
}
