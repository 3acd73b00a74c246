package org.d2002.mytrain.core.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;

import org.d2002.mytrain.core.manager.model.ModelManager;
import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.d2002.mytrain.core.model.MyTrain.impl.IdentifiableItemImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jface.viewers.LabelProvider;
import org.hexapixel.swt.widget.notifier.NotificationType;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The alarm rules: one occurrence per definition and source, counted while active, out of the tree when it ends,
 * ending itself after the definition's duration. The labels come from a model manager that names items by name.
 */
public class AlarmManager2Test {

	private final AlarmManager2 manager = AlarmManager2.getInstance();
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
		assertSame(first, again);
		assertEquals(active + 1, manager.getActiveAlarmOccurenceCount());
		assertEquals("2 x SPROG USB", first.getModel().getName());
		assertEquals("Perte USB (1)", definition.computeGroupDisplayName());
		assertSame(category.getModel(), definition.getModel().eContainer());
		manager.activateAlarm(definition, item("SDMU"), "USB");
		assertEquals(active + 2, manager.getActiveAlarmOccurenceCount());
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
		assertEquals("Perte USB (1)", definition.computeGroupDisplayName());
		assertSame(category.getModel(), definition.getModel().eContainer());
		manager.deactivateAlarm(definition, sdmu);
		assertNull(definition.getModel().eContainer());
		assertEquals(active, manager.getActiveAlarmOccurenceCount());
		manager.deactivateAlarm(definition, item("never raised"));
		verify(listener, times(2)).alarmDeactivated(any(), any());
	}

	@Test
	public void anOccurrenceEndsAfterItsDuration() {
		AlarmDefinition definition = definition(1);
		int active = manager.getActiveAlarmOccurenceCount();
		AlarmOccurenceController occurence = manager.activateAlarm(definition, item("SPROG"));
		verify(listener, never()).alarmDeactivated(any(), any());
		verify(listener, timeout(3000)).alarmDeactivated(definition, occurence);
		assertEquals(active, manager.getActiveAlarmOccurenceCount());
	}
}
