package org.eclipse.ui.internal.views.log;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Stand-in (stubs/) for the log view class of this name (the served log view bundle runs on RCP only): a log
 * entry's message, with its severity's icon.
 */
public class LogViewLabelProvider extends LabelProvider {

	/**
	 * @param logView
	 *            the log view showing the entries; not used
	 */
	public LogViewLabelProvider(Object logView) {
	}

	@Override
	public String getText(Object element) {
		return ((LogEntry) element).getMessage();
	}

	@Override
	public Image getImage(Object element) {
		switch (((LogEntry) element).getSeverity()) {
		case IStatus.ERROR:
			return Display.getCurrent().getSystemImage(SWT.ICON_ERROR);
		case IStatus.WARNING:
			return Display.getCurrent().getSystemImage(SWT.ICON_WARNING);
		default:
			return Display.getCurrent().getSystemImage(SWT.ICON_INFORMATION);
		}
	}
}
