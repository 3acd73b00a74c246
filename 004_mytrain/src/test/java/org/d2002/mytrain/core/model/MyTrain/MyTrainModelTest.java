/*
 * Checks the alarm part of the EMF model: links between supervisor, class and instance, the
 * default and saved instance state, and removal.
 */
package org.d2002.mytrain.core.model.MyTrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.junit.Test;

public class MyTrainModelTest {

	/**
	 * The supervisor finds an instance through its class: setting the container adds it there, and
	 * the state comes back from XMI as the Java enum.
	 */
	@Test
	public void alarmInstanceJoinsItsClassAndSurvivesXMI() throws Exception {
		AlarmSupervisor supervisor = MyTrainFactory.eINSTANCE.createAlarmSupervisor();
		AlarmClass alarmClass = (AlarmClass) EcoreUtil.create(MyTrainPackage.Literals.ALARM_CLASS);
		// Setting the supervisor puts the class into the supervisor's alarm class list, which the
		// lookup below relies on.
		alarmClass.setSupervisor(supervisor);
		AlarmInstance instance = MyTrainFactory.eINSTANCE.createAlarmInstance();
		assertEquals(AlarmInstanceState.UNDEFINED, instance.getState());
		// Setting the class likewise adds the instance to the class's instances.
		instance.setAlarmClass(alarmClass);
		instance.setState(AlarmInstanceState.ACK);
		assertSame(instance, supervisor.getAlarmClass().get(0).getAlarmInstance().get(0));

		Resource out = new XMIResourceImpl(URI.createURI("test.xmi"));
		out.getContents().add(supervisor);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Saved to memory and loaded into a second resource, so the loaded state comes from the
		// XMI text.
		out.save(bytes, null);
		Resource in = new XMIResourceImpl(URI.createURI("test.xmi"));
		in.load(new ByteArrayInputStream(bytes.toByteArray()), null);
		AlarmInstance loaded = ((AlarmSupervisor) in.getContents().get(0)).getAlarmClass().get(0).getAlarmInstance().get(0);
		assertEquals(AlarmInstanceState.ACK, loaded.getState());

		// EcoreUtil.remove takes the instance out of its container's list.
		EcoreUtil.remove(instance);
		assertTrue(alarmClass.getAlarmInstance().isEmpty());
	}
}
