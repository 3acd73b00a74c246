/*
 * Exercises the alarm manager singleton through real alarm definitions and a mocked listener. A
 * mocked model manager is installed by reflection for the whole class, so labels come from item
 * names. Because the manager keeps its occurrences across tests, each test reads the active count
 * first and asserts differences from it. The UI tests set up the RAP fixture in a faked
 * process-action phase and clean up in finally blocks.
 */
package org.d2002.mytrain.core.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;

import org.d2002.mytrain.core.factory.AlarmManagerStatusLineFactory;
import org.d2002.mytrain.core.manager.model.ModelManager;
import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.d2002.mytrain.core.model.MyTrain.impl.IdentifiableItemImpl;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.internal.lifecycle.PhaseId;
import org.eclipse.rap.rwt.testfixture.internal.Fixture;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;
import org.hexapixel.swt.widget.notifier.NotificationType;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/**
 * The alarm rules: one occurrence per definition and source, counted while active, out of the tree when it ends,
 * ending itself after the definition's duration; the status-line indicator that shows them. The labels come from a
 * model manager that names items by name.
 */
public class AlarmManager2Test {

	/**
	 * The same instance serves every test, so occurrences left active by one test are still
	 * counted in the next.
	 */
	private final AlarmManager2 manager = AlarmManager2.getInstance();
	/**
	 * A new mock for each test instance; definition() registers it, and removeListener() takes it
	 * off after each test.
	 */
	private final IAlarmManagerListener2 listener = mock(IAlarmManagerListener2.class);
	private final AlarmCategoryDefinition category = new AlarmCategoryDefinition("Centrales");

	@BeforeClass
	public static void labels() throws Exception {
		ModelManager labels = mock(ModelManager.class);
		when(labels.getLabelProvider()).thenReturn(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((IdentifiableItem) element).getName();
			}
		});
		setModelManager(labels);
	}

	@AfterClass
	public static void noLabels() throws Exception {
		setModelManager(null);
	}

	/**
	 * Replaces the private static instance field, so ModelManager.getInstance() in the code under
	 * test returns the given manager; after the class, the field is set back to null.
	 */
	private static void setModelManager(ModelManager modelManager) throws Exception {
		Field instance = ModelManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, modelManager);
	}

	private static IdentifiableItem item(String name) {
		IdentifiableItem item = new IdentifiableItemImpl() {
			@Override
			protected EClass eStaticClass() {
				return MyTrainPackage.Literals.IDENTIFIABLE_ITEM;
			}
		};
		item.setName(name);
		return item;
	}

	/**
	 * Registers the listener as a side effect, so any test that builds a definition also sees its
	 * events. The two templates produce the group name, such as Perte USB, and occurrence names,
	 * such as 2 x SPROG USB.
	 */
	private AlarmDefinition definition(int duration) {
		manager.addListener(listener);
		return new AlarmDefinition(category, "lost", "Perte <p0>", "<count> x <source> <p0>", duration, NotificationType.UNPLUGGED);
	}

	@After
	public void removeListener() {
		manager.removeListener(listener);
	}

	@Test
	public void activationsOfOneSourceShareOneOccurrence() {
		AlarmDefinition definition = definition(-1);
		IdentifiableItem station = item("SPROG");
		int active = manager.getActiveAlarmOccurenceCount();
		AlarmOccurenceController first = manager.activateAlarm(definition, station, "USB");
		AlarmOccurenceController again = manager.activateAlarm(definition, station, "USB");
		// A second activation for the same definition and source returns the same occurrence and
		// adds no new one.
		assertSame(first, again);
		assertEquals(active + 1, manager.getActiveAlarmOccurenceCount());
		// The template fills in count 2, the source's label SPROG from the mocked label provider,
		// and the first parameter USB.
		assertEquals("2 x SPROG USB", first.getModel().getName());
		assertEquals("Perte USB (1)", definition.computeGroupDisplayName());
		assertSame(category.getModel(), definition.getModel().eContainer());
		manager.activateAlarm(definition, item("SDMU"), "USB");
		assertEquals(active + 2, manager.getActiveAlarmOccurenceCount());
		// Three notifications: the repeated activation is reported too, not only the two new
		// occurrences.
		verify(listener, times(3)).alarmActivated(any(), any());
	}

	@Test
	public void theLastOccurrenceToEndTakesTheAlarmOutOfItsCategory() {
		AlarmDefinition definition = definition(-1);
		IdentifiableItem station = item("SPROG");
		IdentifiableItem sdmu = item("SDMU");
		int active = manager.getActiveAlarmOccurenceCount();
		manager.activateAlarm(definition, station, "USB");
		manager.activateAlarm(definition, sdmu, "USB");
		manager.deactivateAlarm(definition, station);
		// One of two occurrences has ended, so the group shows one and stays in its category.
		assertEquals("Perte USB (1)", definition.computeGroupDisplayName());
		assertSame(category.getModel(), definition.getModel().eContainer());
		manager.deactivateAlarm(definition, sdmu);
		assertNull(definition.getModel().eContainer());
		assertEquals(active, manager.getActiveAlarmOccurenceCount());
		// Deactivating a source that never raised the alarm sends no notification, so the count
		// stays at the two real endings.
		manager.deactivateAlarm(definition, item("never raised"));
		verify(listener, times(2)).alarmDeactivated(any(), any());
	}

	@Test
	public void anOccurrenceEndsAfterItsDuration() {
		AlarmDefinition definition = definition(1);
		int active = manager.getActiveAlarmOccurenceCount();
		AlarmOccurenceController occurence = manager.activateAlarm(definition, item("SPROG"));
		// Right after activation nothing has ended; the test then waits up to three seconds for
		// the duration of 1 to end the occurrence.
		verify(listener, never()).alarmDeactivated(any(), any());
		verify(listener, timeout(3000)).alarmDeactivated(definition, occurence);
		assertEquals(active, manager.getActiveAlarmOccurenceCount());
	}

	@Test
	public void theIndicatorCountsTheActiveOccurrencesAndTakesEachClickOnce() {
		Fixture.setUp();
		Fixture.fakePhase(PhaseId.PROCESS_ACTION);
		Shell shell = new Shell(new Display());
		// Platform is mocked with deep stubs and ResourceManager's statics are mocked too, so the
		// factory runs without a running platform or image files; both mocks end with the try
		// block.
		try (MockedStatic<Platform> platform = Mockito.mockStatic(Platform.class, Mockito.RETURNS_DEEP_STUBS);
				MockedStatic<ResourceManager> icons = Mockito.mockStatic(ResourceManager.class)) {
			IStatusLineManager statusLine = mock(IStatusLineManager.class);
			new AlarmManagerStatusLineFactory().fillStatusLine(statusLine);
			ArgumentCaptor<IContributionItem> contribution = ArgumentCaptor.forClass(IContributionItem.class);
			verify(statusLine).add(contribution.capture());
			// Fills the captured contribution into the shell; the indicator is the first item of
			// the toolbar it creates as the shell's first child.
			contribution.getValue().fill(shell);
			ToolItem indicator = ((ToolBar) shell.getChildren()[0]).getItem(0);
			AlarmDefinition definition = definition(-1);
			IdentifiableItem station = item("SPROG");
			manager.activateAlarm(definition, station, "USB");
			manager.activateAlarm(definition, station, "USB");
			// The badge is the active count padded to three digits, so 7 occurrences read 007.
			assertEquals(String.format("%03d", manager.getActiveAlarmOccurenceCount()), indicator.getData(RWT.BADGE));
			assertEquals(1, indicator.getListeners(SWT.Selection).length);
			manager.deactivateAlarm(definition, station);
			// Other tests may have left occurrences active, so the expected listener count depends
			// on whether any remain.
			assertEquals(manager.getActiveAlarmOccurenceCount() == 0 ? 0 : 1, indicator.getListeners(SWT.Selection).length);
		} finally {
			shell.dispose();
			Fixture.tearDown();
		}
	}

	@Test
	public void aViewerWhoseSupervisorWasTakenAwayIsDisposedQuietly() {
		Fixture.setUp();
		Fixture.fakePhase(PhaseId.PROCESS_ACTION);
		Shell shell = new Shell(new Display());
		try {
			// getInstance() returns the mock installed before the class, which is given a real
			// editing domain for the viewer.
			when(ModelManager.getInstance().getEditingDomain())
					.thenReturn(new AdapterFactoryEditingDomain(new ComposedAdapterFactory(), new BasicCommandStack()));
			AlarmSupervisorController supervisor = mock(AlarmSupervisorController.class);
			AlarmViewer viewer = new AlarmViewer(shell, SWT.NONE, () -> supervisor);
			// Setting a null provider before dispose is the case under test; disposing must still
			// unregister the viewer from the supervisor and throw nothing.
			viewer.setProvider(null);
			viewer.dispose();
			verify(supervisor).removeListener(viewer);
			assertTrue(viewer.isDisposed());
		} finally {
			shell.dispose();
			Fixture.tearDown();
		}
	}
}
