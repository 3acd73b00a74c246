package org.d2002.swt.widget;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.internal.views.log.LogEntry;

/**
 * A log entry built from a status and its children, for QuestionCustomAreaStatus's tree.
 */
@SuppressWarnings("restriction")
public class LogEntryDEBUG extends LogEntry {

	public LogEntryDEBUG(IStatus status) {
		super(status);
		for (IStatus child : status.getChildren()) {
			addChild(new LogEntryDEBUG(child));
		}
	}
}
