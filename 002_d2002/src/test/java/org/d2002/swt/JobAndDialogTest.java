/*
 * Drives jobs, threads and message dialogs on one RAP test display and checks what the user would
 * see. The test thread owns the display and pumps its events with readAndDispatch, while jobs and
 * NoGUIThreads post work back to it. Dialogs are answered by a runnable queued on the display,
 * which reads the dialog's texts and presses its first button, so an open dialog's return code is
 * that button's index, 0.
 */
package org.d2002.swt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.d2002.swt.job.IJobRunnableWithException;
import org.d2002.swt.job.JobAnyWhere;
import org.d2002.swt.thread.ThreadHelper;
import org.d2002.swt.widget.ControlDecoration2;
import org.d2002.swt.widget.ExtendedMessageDialog;
import org.d2002.swt.widget.QuestionCustomAreaCombo;
import org.d2002.util.Activator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.internal.lifecycle.PhaseId;
import org.eclipse.rap.rwt.testfixture.internal.Fixture;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/**
 * Jobs, threads and dialogs under RAP's test fixture (no workbench: JobAnyWhere runs the job in a thread of its own).
 */
public class JobAndDialogTest {

	private Display display;
	private Shell shell;

	@Before
	public void setUp() {
		Fixture.setUp();
		// Widgets are created as if during the action phase of a request, which the fixture needs
		// before a Display can be built.
		Fixture.fakePhase(PhaseId.PROCESS_ACTION);
		// Created in the test thread, so that thread becomes the display's GUI thread, and
		// ThreadHelper finds a context for it.
		display = new Display();
		shell = new Shell(display);
		shell.open();
	}

	@After
	public void tearDown() {
		Fixture.tearDown();
	}

	/**
	 * Once a dialog is open, presses its first button. Gives the dialog's title, the texts of its labels that render
	 * markup and of its tree items, each after a '|'.
	 */
	private StringBuilder pressFirstButtonLater() {
		final StringBuilder texts = new StringBuilder();
		display.asyncExec(new Runnable() {
			@Override
			public void run() {
				for (Shell dialog : display.getShells()) {
					if (dialog != shell) {
						texts.append(dialog.getText());
						press(dialog, texts);
						return;
					}
				}
				// No dialog yet: the runnable queues itself again, so it keeps polling on every
				// pass of whichever event loop runs next.
				display.asyncExec(this);
			}
		});
		return texts;
	}

	/**
	 * Runs the UI until a dialog opens, then presses its first button.
	 */
	private String pressFirstButton() {
		StringBuilder texts = pressFirstButtonLater();
		long end = System.currentTimeMillis() + 10000;
		// The title is appended first, so a non-empty builder means a dialog was found; the
		// 10-second limit keeps a missing dialog from hanging the test.
		while (texts.length() == 0 && System.currentTimeMillis() < end) {
			display.readAndDispatch();
		}
		return texts.toString();
	}

	private static void press(Control control, StringBuilder texts) {
		if (control instanceof Label && Boolean.TRUE.equals(control.getData(RWT.MARKUP_ENABLED))) {
			texts.append('|').append(((Label) control).getText());
		}
		if (control instanceof Tree) {
			for (TreeItem item : ((Tree) control).getItems()) {
				texts.append('|').append(item.getText());
			}
		}
		// Only a button that is its parent's first child is pressed, and a composite's children
		// are walked only after its own texts are read.
		if (control instanceof Button && control.getParent().getChildren()[0] == control) {
			control.notifyListeners(SWT.Selection, null);
		} else if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				press(child, texts);
			}
		}
	}

	@Test
	public void jobReportsItsStatusInADialog() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		// -2 is not a button index, so reading 0 later proves openActionStatus returned from the
		// pressed dialog.
		final AtomicInteger pressed = new AtomicInteger(-2);
		JobAnyWhere.runAsJob("Activation", new IJobRunnableWithException() {
			@Override
			public IStatus run(IProgressMonitor monitor) throws Exception {
				IStatus status = new Status(IStatus.ERROR, "test", "Centrale absente");
				// Called from the job's own thread; the dialog opens in the GUI thread while this
				// call waits for its result.
				pressed.set(JobAnyWhere.openActionStatus(monitor, "Activation", status, false));
				done.countDown();
				return status;
			}
		});
		// The expected text is the dialog's title followed by its markup label, which holds the
		// operation name in bold and the status message.
		assertEquals("Rapport d'erreur|Erreur lors de l'opération <b>Activation</b><br/>Centrale absente", pressFirstButton());
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(0, pressed.get());
	}

	@Test
	public void actionStatusDialogListsChildStatuses() {
		MultiStatus status = new MultiStatus("test", 0, "Activation", null);
		status.add(new Status(IStatus.ERROR, "test", "Centrale absente"));
		status.add(new Status(IStatus.WARNING, "test", "Voie de service vide"));
		// Queued before the blocking call: the dialog's own event loop runs it, presses the
		// button, and only then does openActionStatus return.
		StringBuilder texts = pressFirstButtonLater();
		assertEquals(0, ExtendedMessageDialog.openActionStatus(shell, "Activation", status, false));
		assertEquals("Rapport d'erreur|Erreur lors de l'opération <b>Activation</b>|Centrale absente|Voie de service vide",
				texts.toString());
	}

	@Test
	public void workOutsideTheGuiComesBackToIt() {
		// A one-slot array lets the anonymous runnable store the thread it ran in.
		final Thread[] ranIn = new Thread[1];
		// The NoGUIThread keeps the test thread's display context, so its inner call posts to that
		// display instead of doing nothing.
		ThreadHelper.execOutsideGuiThread(new Runnable() {
			@Override
			public void run() {
				ThreadHelper.execInsideGuiThread(new Runnable() {
					@Override
					public void run() {
						ranIn[0] = Thread.currentThread();
					}
				});
			}
		});
		long end = System.currentTimeMillis() + 10000;
		while (ranIn[0] == null && System.currentTimeMillis() < end) {
			display.readAndDispatch();
		}
		assertSame(display.getThread(), ranIn[0]);
	}

	@Test
	public void comboAreaPreselectsItsDefaultIndex() {
		// Default index 2 should preselect "SDMU".
		Combo combo = (Combo) new QuestionCustomAreaCombo(Arrays.asList("DCC", "SPROG", "SDMU"), 2).createCustomArea(shell);
		assertEquals(2, combo.getSelectionIndex());
	}

	@Test
	public void aDecorationReleasesTheIconsItNoLongerShows() {
		// Deep stubs make chained calls on Platform return mocks instead of null. The mocked
		// Activator hands out a 12x12 one-bit image, so icons need no bundle.
		try (MockedStatic<Platform> platform = Mockito.mockStatic(Platform.class, Mockito.RETURNS_DEEP_STUBS);
				MockedStatic<Activator> icons = Mockito.mockStatic(Activator.class)) {
			icons.when(() -> Activator.getResourceImageDescriptor(Mockito.anyString()))
					.thenReturn(ImageDescriptor.createFromImageData(new ImageData(12, 12, 1, new PaletteData(new RGB(0, 0, 0)))));
			Text field = new Text(shell, SWT.BORDER);
			ControlDecoration2 decoration = new ControlDecoration2(field, SWT.TOP | SWT.LEFT);
			decoration.show();
			Image error = decoration.getImage();
			// Changing the type must dispose the image shown before, which the test takes to be
			// the error icon.
			decoration.setType(SWT.ICON_WARNING);
			Image warning = decoration.getImage();
			assertTrue(error.isDisposed());
			// Disposing the decorated field must also dispose the icon it still shows.
			field.dispose();
			assertTrue(warning.isDisposed());
		}
	}
}
