package org.d2002.swt.job;

import org.d2002.swt.widget.ExtendedActionContributionItem;
import org.d2002.util.Activator;
import org.d2002.util.misc.InvisibleException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Action whose work is executed in a Job.
 * <p>
 * prerun() is executed first in the calling thread and decides whether the job is started.
 *
 */
public abstract class JobAction extends Action {

	public JobAction() {
	}

	public JobAction(String text) {
		super(text);
	}

	public JobAction(String text, ImageDescriptor image) {
		super(text, image);
	}

	public JobAction(String text, int style) {
		super(text, style);
	}

	@Override
	final public void run() {
		// The null cast selects the private callback overload.
		run((IJobRunnableWithException) null);
	}

	/**
	 * Allows to run the action with a callback.
	 * <p>
	 * The action is executed in a Job if prerun returns true; the callback, if any, is run afterwards in the same Job
	 * and gives the final status.
	 * 
	 * @param callback
	 */
	private void run(IJobRunnableWithException callback) {

		// Display.getCurrent() is non-null only on a UI thread, so run() is expected to be called
		// there. A disabled action only shows a warning.
		if (!isEnabled()) {
			MessageDialog.openWarning(Display.getCurrent().getActiveShell(), getText(), "Execution impossible actuellement"); //$NON-NLS-1$
			return;
		}

		boolean run = false;
		// A prerun exception is printed and rethrown as InvisibleException, and no job is started.
		try {
			run = prerun();
		} catch (Exception e) {
			System.out.println("*********** JOBACTION PRERUN EXCEPTION ************"); //$NON-NLS-1$
			System.out.println("Name: " + getText()); //$NON-NLS-1$
			System.out.flush();
			System.err.flush();
			e.printStackTrace();
			System.out.flush();
			System.err.flush();
			throw new InvisibleException(e);
		}

		if (run)
			JobAnyWhere.runAsJob(getText(),
					new IJobRunnableWithException() {
						@Override
						public IStatus run(IProgressMonitor monitor) throws Exception {

							// The total work is unknown, so the monitor shows indeterminate
							// progress.
							monitor.beginTask(getText(), IProgressMonitor.UNKNOWN);
							IStatus res = null;
							try {

								// An exception from the action's work becomes its error status;
								// a null status falls back to OK_STATUS.
								res = JobAction.this.run(monitor);

							} catch (Exception e) {
								res = Activator.logger.createERRORStatus(e);
							}

							if (res == null)
								res = Status.OK_STATUS;

							// When a callback is given, its status is returned and the action's
							// own status is discarded.
							if (callback != null) {
								return callback.run(monitor);
							} else
								return res;
						}
					});
	}

	/**
	 * Prerun is executed before the job. It decides whether run will be executed.
	 * 
	 * @return true to execute run in a job
	 */
	protected boolean prerun() {
		return true;
	}

	/**
	 * The work of the action, executed in a job.
	 * 
	 * @param monitor
	 * @return the status, OK_STATUS is used if null
	 * @throws Exception
	 */
	abstract protected IStatus run(IProgressMonitor monitor) throws Exception;

	/**
	 * Support to create a button for an action
	 * 
	 * @param parent
	 * @param action
	 * @return
	 */
	public static Button createButton(Composite parent, IAction action) {

		ExtendedActionContributionItem aci = new ExtendedActionContributionItem(action);
		if (aci == null)
			return new Button(parent, SWT.NONE);

		aci.fill(parent);
		// The cast assumes the contribution item created a Button.
		return (Button) aci.getWidget();
	}

	public static void runActionWithCallback(IAction action, IJobRunnableWithException callback) {
		if (action instanceof JobAction) {
			((JobAction) action).run(callback);
		} else {
			// A plain action runs synchronously in the calling thread, and its callback then runs
			// in a separate job.
			action.run();
			JobAnyWhere.runAsJob(action.getText(), callback);
		}
	}
}
