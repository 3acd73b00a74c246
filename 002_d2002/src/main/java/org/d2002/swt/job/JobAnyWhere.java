/*
 * Runs a unit of work as an Eclipse Job bound to the shell that was active when the job was
 * created, and lets that work reach back to the shell's display to run code and open dialogs.
 * runAsJob wraps a runnable in an anonymous subclass and calls scheduleAnyWhere. When a workbench
 * window is active, scheduleAnyWhere hands the job to the Job framework; otherwise it calls runJob
 * on a thread outside the GUI thread with a JobNullProgressMonitor. Both paths keep a
 * ServerPushSession started until the work ends. Inside the work, getJob recovers the job from the
 * current thread or the monitor, and asyncExec, syncExec and the open methods use its shell's
 * display.
 */
package org.d2002.swt.job;

import java.lang.reflect.Field;

import org.d2002.swt.thread.ThreadHelper;
import org.d2002.swt.widget.ExtendedMessageDialog;
import org.d2002.swt.widget.QuestionCustomAreaAbstract;
import org.d2002.util.Activator;
import org.d2002.util.misc.InvisibleException;
import org.d2002.util.misc.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.service.ServerPushSession;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.Workbench;

public abstract class JobAnyWhere extends Job{
	
	
	/**
	 * Captured once at construction from the current display; null when no shell was active, which
	 * makes run call runJob directly.
	 */
	private Shell shell;

	/**
	 * Passes priority -1, which the positive test below skips, so the Job keeps its default
	 * priority.
	 */
	public static JobAnyWhere runAsJob(final String text, final IJobRunnableWithException runnable) {
		return runAsJob(text, -1, runnable);
	}
	
	public static JobAnyWhere runAsJob(final String text, final int priority, final IJobRunnableWithException runnable) {
		try{
			JobAnyWhere job = new JobAnyWhere(text){
				@Override
				protected IStatus runJob(IProgressMonitor monitor) throws Exception {
					// Failures are printed with the job name, then rethrown wrapped in
					// InvisibleException. On the workbench path run turns that into an Error; on
					// the plain-thread path the catch in scheduleAnyWhere shows it in an error
					// dialog.
					try{
						monitor.beginTask(text, IProgressMonitor.UNKNOWN);
						return runnable.run(monitor);
					}	
					catch(Exception e){
						System.out.println("*********** JOBANYWHERE EXCEPTION ************");
						System.out.println("Name: "+text);
					    System.out.flush();
					    System.err.flush();
						e.printStackTrace();
						System.out.flush();
					    System.err.flush();
						throw new InvisibleException(e);
					}
				}
			};
			// Only positive values are applied; zero or -1 leave the Job's own default.
			if (priority>0) job.setPriority(priority);
			job.scheduleAnyWhere();
			return job;
		}
		catch(Throwable e){
			Activator.logger.openErrorBox(e);
			return null;
		}
	}
	
	/**
	 * A true result only means the runnable was queued on the UI thread. Its own exceptions are
	 * logged there and never reach the caller.
	 */
	public static boolean asyncExec(IProgressMonitor monitor, final IShellRunnableWithException runnable) {
		final JobAnyWhere job = JobAnyWhere.getJob(monitor);
		if (job==null){
			Activator.logger.warn("JobAnyWhere.asyncExec cannot get Job");
			return false;
		}
		final Shell shell = job.getShell();
		if (shell.isDisposed()){
			Activator.logger.warn("JobAnyWhere.asyncExec shell is disposed");
			return false;
		}
		
		shell.getDisplay().asyncExec(new Runnable(){
			@Override
			public void run() {
				try{
					// Checked again because the shell can be disposed between queuing and running.
					if (shell.isDisposed()){
						Activator.logger.warn("JobAnyWhere.asyncExec shell is disposed inside runnable");
						return;
					}
					runnable.run(shell);
				}
				catch(Exception e){
					Activator.logger.error(e);					
				}
			}
		});
		return true;
	}
	
	/**
	 * Blocks the calling thread until the UI thread has run the runnable. An exception thrown by
	 * the runnable is rethrown here; if the shell was disposed by then, the result is null.
	 */
	public static Object syncExec(IProgressMonitor monitor, final IShellRunnableWithException runnable) throws Exception {
		final JobAnyWhere job = JobAnyWhere.getJob(monitor);
		
		if (job==null) throw new Exception("JobAnyWhere.syncExec cannot get Job");
		final Shell shell = job.getShell();
		if (shell.isDisposed()) throw new Exception("JobAnyWhere.syncExec shell is disposed");

		final SyncRunnable syncRunnable = new SyncRunnable(shell, runnable);
		System.out.println("RUNNING syncExec from "+JobAnyWhere.class.getCanonicalName());
		shell.getDisplay().syncExec(syncRunnable);
		System.out.println("DONE syncExec from "+JobAnyWhere.class.getCanonicalName());
		if (syncRunnable.exception!=null){
			throw syncRunnable.exception;
		}
		return syncRunnable.result;
	}
	
	/**
	 * Carries the result or the exception out of Display.syncExec, which returns nothing itself;
	 * syncExec reads both only after that call has returned.
	 */
	static class SyncRunnable implements Runnable{
		private IShellRunnableWithException runnable;
		private Shell shell;
		private Exception exception;
		private Object result;

		SyncRunnable(Shell shell, IShellRunnableWithException runnable){
			this.runnable     = runnable;
			this.shell        = shell;			
		}

		@Override
		public void run() {
			try{
				if (shell.isDisposed()) {
					Activator.logger.warn("JobAnyWhere.syncExec shell is disposed inside runnable");
					return;
				}
				this.result = runnable.run(shell);
			}
			catch(Exception e){
				exception = e;
			}
		}		
	}


	/**
	 * The JobAnyWhere running on this thread; else the one held by the monitor, when the monitor's
	 * own class declares a field named "job". Otherwise null.
	 */
	public static JobAnyWhere getJob(IProgressMonitor monitor) {
		// The workbench hands some jobs a monitor of its own, without that field.
		if (Job.getJobManager().currentJob() instanceof JobAnyWhere) {
			return (JobAnyWhere) Job.getJobManager().currentJob();
		}
		try {
			// the job is read from the private "job" field of the monitor
			Field field = monitor.getClass().getDeclaredField("job");
			field.setAccessible(true);
			Object jobObject = field.get(monitor);
			if (jobObject instanceof JobAnyWhere){
				return (JobAnyWhere) jobObject;
			}
			field.setAccessible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Any exception from the workbench lookup yields null, which scheduleAnyWhere takes to mean
	 * there is no workbench.
	 */
	public static IWorkbenchWindow getActiveWorkbenchWindow() {
		try{
	        return Workbench.getInstance().getActiveWorkbenchWindow();
		}
		catch(Exception e){
			return null;
		}
	}

	/**
	 * Returns the dialog's boolean answer, or false when no job is found or syncExec throws. The
	 * dialog's parent is the job's shell stored in the runnable, not the shell handed to run.
	 */
	public static boolean open(IProgressMonitor monitor, final int kind, final String title, final String message, final int style) {
		JobAnyWhere job = JobAnyWhere.getJob(monitor);
		if (job==null){
			Activator.logger.warn("JobAnyWhere.open cannot get Job");
			return false;
		}
		
		final Shell shell = job.getShell();
		
		
		MessageDialogShellRunnableWithException runnable = new MessageDialogShellRunnableWithException(kind, shell, title, message, style);

		try {
			return (boolean) syncExec(monitor, runnable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * The message is a String.format pattern, so a literal percent sign must be written as %%. For
	 * example, ("%d%% done", 40) gives "40% done".
	 */
	public static boolean openConfirm(IProgressMonitor monitor, String title, String message, Object... args) {
		return open(monitor, MessageDialog.CONFIRM, title, String.format(message, args),SWT.NONE);
	}


	public static void openError(IProgressMonitor monitor, String title, String message, Object... args) {
		open(monitor, MessageDialog.ERROR, title, String.format(message, args),SWT.NONE);	
	}

	public static void openException(IProgressMonitor monitor, String title, Exception exception, String message, Object... args) {
		// The exception text from Logger.toString goes on a new line after the formatted message.
		open(monitor, MessageDialog.ERROR, title, String.format(message, args) + "\n"+ Logger.toString(exception, true),SWT.NONE);	
	}

	public static void openInformation(IProgressMonitor monitor, String title, String message, Object... args) {
		open(monitor, MessageDialog.INFORMATION, title, String.format(message, args),SWT.NONE);
	}

	public static boolean openQuestion(IProgressMonitor monitor, String title, String message, Object... args) {
		return open(monitor, MessageDialog.QUESTION, title, String.format(message, args),SWT.NONE);
	}

	public static void openWarning(IProgressMonitor monitor, String title, String message, Object... args) {
		open(monitor, MessageDialog.WARNING, title, String.format(message, args),SWT.NONE);
	}
	
	public static <I>I openQuestion(IProgressMonitor monitor, final String title, final String message, final int style, final QuestionCustomAreaAbstract<I> customArea) {
		final JobAnyWhere job = JobAnyWhere.getJob(monitor);
		if (job==null){
			Activator.logger.warn("JobAnyWhere.open cannot get Job");
			return null;
		}
		
		
		try {
			return (I) syncExec(monitor, new IShellRunnableWithException(){
				@Override
				public Object run(Shell shell) throws Exception {
					return ExtendedMessageDialog.open(MessageDialog.CONFIRM,
							shell, title, message, style, customArea);	
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}	
	
	/**
	 * There is no job check here; a missing job makes syncExec throw, which is printed, and 1 is
	 * returned, as for any other failure.
	 */
	public static int openActionStatus(IProgressMonitor monitor, final String actionName, final IStatus status, final boolean showOKAlso){
		try {
			return (Integer) syncExec(monitor, new IShellRunnableWithException(){
				@Override
				public Object run(Shell shell) throws Exception {
					return ExtendedMessageDialog.openActionStatus(shell,actionName, status, showOKAlso);	
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	public static Action createActionOpenActionStatus (final String actionName, final IStatus res){
		// Each run opens the status dialog with showOKAlso set to true and always reports OK,
		// whatever the user picks.
		final Action showDialog = new JobAction(){
			@Override
			public IStatus run(IProgressMonitor monitor) throws Exception {
				openActionStatus(monitor, actionName, res,true);
				return Status.OK_STATUS;
			}			
		};
		showDialog.setText("+ d'infos");
		return showDialog;	
	}




	
	/**
	 * Must be called on the UI thread, since it reads Display.getCurrent().
	 */
	private JobAnyWhere(String name) {
		this(name, Display.getCurrent().getActiveShell());
	}

	private JobAnyWhere(String name, Shell shell) {
		super(name);
		this.shell = shell;
	}

	public Shell getShell() {
		return shell;
	}

	/**
	 * Runs in the UI session of the job's shell, so that what the job reaches of the session (the
	 * menu items of the actions it enables, for one) answers outside the UI thread.
	 */
	@Override
	protected final IStatus run(final IProgressMonitor monitor) {
		// A one-element array carries either the status or the throwable out of the lambda.
		final Object[] result = new Object[1];
		Runnable job = () -> {
			try {
				result[0] = runJob(monitor);
			} catch (Throwable ex) {
				result[0] = ex;
			}
		};
		// A job created with no active shell has no UI session to enter, so runJob runs directly
		// on the job's thread.
		if (shell == null) {
			job.run();
		} else {
			RWT.getUISession(shell.getDisplay()).exec(job);
		}
		// Any Throwable, checked exceptions included, is rethrown as an Error so that the Job
		// framework reports the failure.
		if (result[0] instanceof Throwable) {
			throw new Error((Throwable) result[0]);
		}
		return (IStatus) result[0];
	}

	protected abstract IStatus runJob(IProgressMonitor monitor) throws Exception	;

	public final void scheduleAnyWhere() {
		if (JobAnyWhere.getActiveWorkbenchWindow()==null){
			// no workbench: run in a background thread, with server push keeping the UI updated
			System.err.println("Running job inside simple Shell");
			final ServerPushSession pushSession = new ServerPushSession();
	        pushSession.start();
	        ThreadHelper.execOutsideGuiThread( new Runnable() {
	            @Override
	            public void run() {
	            	try{
	            		// runJob is called directly rather than run, so exceptions reach the catch
	            		// below instead of becoming an Error.
	            		runJob(new JobNullProgressMonitor(JobAnyWhere.this));
	            	}
	            	catch(final Throwable e){
	            		System.out.println("RUNNING syncExec from "+getClass().getCanonicalName());
	            		// The error dialog must be opened on the UI thread; this background thread
	            		// waits in syncExec until that call returns.
	            		JobAnyWhere.this.getShell().getDisplay().syncExec(new Runnable(){
							@Override
							public void run() {
			            		System.out.println("EXECUTING syncExec from "+getClass().getCanonicalName());
								MessageDialog.openError(getShell(), "MyTrain", Logger.toString(e, true));
			            		System.out.println("COMPLETING syncExec from "+getClass().getCanonicalName());
							}
	            		});
	            		System.out.println("DONE syncExec from "+getClass().getCanonicalName());
	            	}
	            	finally{
	            		// The push session is stopped on success and on failure alike. A failure
	            		// while stopping it is only printed.
	            		try{
		            		pushSession.stop();
	            		}
	            		catch(Throwable e){
	            			e.printStackTrace();
	            		}
	            	}
	            }
	        } );
	        
		}
		else{
			System.err.println("Running job inside workbench");
			// Marks the job as user-initiated for the Job framework's progress reporting.
			setUser(true);
			// The workbench turns server push on for a job only when it hears of it on the UI
			// thread, which the Job framework does not promise: the job keeps a push session of its
			// own, so that what it shows reaches the browser.
			final ServerPushSession pushSession = new ServerPushSession();
			pushSession.start();
			// done fires however the job ends (finished, failed or cancelled), so the push session
			// is stopped each time.
			addJobChangeListener(new JobChangeAdapter() {
				@Override
				public void done(IJobChangeEvent event) {
					pushSession.stop();
				}
			});
			// Scheduled only after the listener is added, so the done event cannot be missed.
			schedule();
		}
	}

}
