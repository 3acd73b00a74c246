/*
 * Request lifecycle: pending, then in progress, ending as completed or error.
 */
package org.d2002.bluetooth;

public enum ERequestState {
	ePending, eInProgress, eCompleted, eError;
}
