/*
 * Keeps the alarm state of one supervisor model for a site and reports changes to
 * AlarmSupervisorListener objects. Callers pass a template alarm class that belongs to no
 * supervisor; the controller finds or deep-copies a local class with the same id and, under it,
 * one instance per faulty item. raiseAlarm, clearAlarm and ackAlarm move an instance through
 * RAISED, CLEARED and ACK, and deleteAlarm removes it when it is both cleared and acknowledged, or
 * on ack for non-clearable classes. The local class is dropped when its last instance goes, and
 * alarmCount follows creations minus deletions.
 */
package org.d2002.mytrain.core.alarm;

import java.util.Date;

import org.d2002.mytrain.core.model.MyTrain.AlarmClass;
import org.d2002.mytrain.core.model.MyTrain.AlarmInstance;
import org.d2002.mytrain.core.model.MyTrain.AlarmInstanceState;
import org.d2002.mytrain.core.model.MyTrain.AlarmSupervisor;
import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.d2002.mytrain.core.model.MyTrain.MyTrainFactory;
import org.d2002.util.misc.PersistentEventNotifier;
import org.d2002.util.Activator;
import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.ecore.util.EcoreUtil;

class AlarmSupervisorController extends PersistentEventNotifier<AlarmSupervisorListener>
{
	private AlarmSupervisor supervisor; 
	/**
	 * Incremented for each instance created in getAlarmInstance and decremented in deleteAlarm, so
	 * it counts live instances across all classes.
	 */
	private int alarmCount = 0;

	AlarmSupervisorController(IdentifiableItem site)
	{
		supervisor = MyTrainFactory.eINSTANCE.createAlarmSupervisor();
		supervisor.setSite(site);
	}

	public AlarmSupervisor getModel()
	{
		return supervisor;
	}

	@Override
	public String toString() 
	{ 
		return supervisor.toString();
	}

	public int getAlarmCount()
	{
		return alarmCount;
	}

	@Override
	public void addListener(AlarmSupervisorListener listener)
	{
		super.addListener(listener);
	}

	@Override
	public void removeListener(AlarmSupervisorListener listener)
	{
		super.removeListener(listener);
	}

	/**
	 * Creates the instance if it is missing. Returns false only for a clearable alarm that is
	 * already RAISED; a clearable alarm in ACK or CLEARED is raised again.
	 */
	public boolean raiseAlarm(AlarmClass alarmClass, IdentifiableItem faultyItem)
	{

		AlarmInstance alarmInstance = this.getAlarmInstance(alarmClass, faultyItem, true);

		// A non-clearable alarm is raised again on every call, so its occurrence count grows by
		// one each time; three calls give 3.
		if (!alarmClass.isClearable())
		{
			alarmInstance.setState(AlarmInstanceState.RAISED);
			alarmInstance.setRaisedAt(new Date());
			alarmInstance.setOccurenceCount(alarmInstance.getOccurenceCount() + 1);

			notifyAlarmStateChange(alarmInstance);
		}

		else
		{
			if (alarmInstance.getState().equals(AlarmInstanceState.RAISED))
			{
				return false;
			}

			alarmInstance.setState(AlarmInstanceState.RAISED);
			alarmInstance.setRaisedAt(new Date());
			alarmInstance.setOccurenceCount(alarmInstance.getOccurenceCount() + 1);

			notifyAlarmStateChange(alarmInstance);
		}




		System.out.println("Alarm raised " + alarmInstance);

		return true;
	}

	public boolean clearAlarm(AlarmClass alarmClass, IdentifiableItem faultyItem)
	{
		AlarmInstance alarmInstance = this.getAlarmInstance(alarmClass, faultyItem, false);

		// Clearing an alarm that was never raised finds nothing, so nothing is created and false
		// is returned.
		if (alarmInstance == null) return false;

		if (!alarmClass.isClearable())
		{
			Activator.logger.error("Non clearable alarm can not be cleared [%s]", alarmInstance);
			return false;
		}

		// RAISED becomes CLEARED and then waits for an ack unless the class auto-deletes. An
		// instance that is already acknowledged is deleted outright, since both steps are done.
		// UNDEFINED falls to the default branch.
		switch (alarmInstance.getState())
		{
			case RAISED:
				alarmInstance.setState(AlarmInstanceState.CLEARED);
				alarmInstance.setClearedAt(new Date());
				
				notifyAlarmStateChange(alarmInstance);
			
				System.out.println("Alarm cleared " + alarmInstance);
				
				if(alarmClass.isAutoDeleted())
				{
					deleteAlarm(alarmInstance);
				}

				return true;

			case ACK:
				System.out.println("Alarm cleared " + alarmInstance);
				
				return deleteAlarm(alarmInstance);

			case CLEARED:
				return false;

			default:
				Activator.logger.error("Invalid alarm state %s", alarmInstance);
				return false;
		}
	}

	public boolean ackAlarm(AlarmClass alarmClass, IdentifiableItem faultyItem)
	{
		AlarmInstance alarmInstance = this.getAlarmInstance(alarmClass, faultyItem, false);

		if (alarmInstance == null) return false;

		// Non-clearable alarms have no cleared state, so an ack ends them.
		if (!alarmClass.isClearable())
		{
			return deleteAlarm(alarmInstance);
		}

		// Mirrors clearAlarm: RAISED becomes ACK and waits for a clear, while CLEARED is deleted
		// because it is now both cleared and acknowledged.
		switch (alarmInstance.getState())
		{
			case RAISED:

				alarmInstance.setState(AlarmInstanceState.ACK);
				alarmInstance.setAckAt(new Date());
				
				System.out.println("Alarm ack " + alarmInstance);
				
				notifyAlarmStateChange(alarmInstance);

				return true;

			case ACK:
				Activator.logger.error("Ack alarm can not be ack [%s]", alarmInstance);
				return false;

			case CLEARED:
				
				System.out.println("Alarm ack " + alarmInstance);
				
				return deleteAlarm(alarmInstance);

			default:
				Activator.logger.error("Invalid alarm state %s", alarmInstance);
				return false;
		}
	}

	public boolean deleteAlarm(AlarmInstance alarmInstance)
	{
		System.out.println("Alarm deleted " + alarmInstance);

		this.alarmCount--;

		// The event fires before removal, so listeners still see the instance inside its class.
		this.notifyEvent("onAlarmDeleted", alarmInstance);

		// Read before the removal because it is still needed after the instance leaves its class.
		AlarmClass alarmClass = alarmInstance.getAlarmClass();

		EcoreUtil.remove(alarmInstance);

		// The local copy goes with its last instance, so a later raise copies the template afresh.
		if (alarmClass.getAlarmInstance().size() == 0)
		{
			System.out.println("Alarm class deleted " + alarmClass);

			EcoreUtil.remove(alarmClass);
		}

		return true;
	}

	public AlarmInstance getAlarmInstance(AlarmClass alarmClass, IdentifiableItem faultyItem)
	{
		return getAlarmInstance(alarmClass, faultyItem, false);
	}

	/**
	 * The template must not be attached to a supervisor. With create false, a missing class or
	 * item yields null.
	 */
	private AlarmInstance getAlarmInstance(AlarmClass alarmClass, IdentifiableItem faultyItem, boolean create)
	{
		Assert.isNotNull(alarmClass);

		Assert.isTrue(alarmClass.getSupervisor() == null);

		AlarmClass localAlarmClass = this.getAlarmClass(alarmClass, create);

		if (localAlarmClass == null) return null;

		for (AlarmInstance alarmInstance : localAlarmClass.getAlarmInstance())
		{
			if (alarmInstance.getFaultyItem().equals(faultyItem))
			{
				return alarmInstance;
			}
		}

		if (create)
		{
			AlarmInstance alarmInstance = MyTrainFactory.eINSTANCE.createAlarmInstance();
			alarmInstance.setFaultyItem(faultyItem);
			alarmInstance.setAlarmClass(localAlarmClass);
			// New instances start UNDEFINED, which raiseAlarm then overwrites; a clear or ack on
			// an UNDEFINED instance reaches the default branch.
			alarmInstance.setState(AlarmInstanceState.UNDEFINED);

			System.out.println("Alarm created " + alarmInstance);

			this.alarmCount++;

			this.notifyEvent("onAlarmCreated", alarmInstance);

			return alarmInstance;
		}

		return null;
	}

	private AlarmClass getAlarmClass(AlarmClass alarmClass, boolean create)
	{
		Assert.isTrue(alarmClass.getSupervisor() == null);

		for (AlarmClass existingAlarmClass : this.supervisor.getAlarmClass())
		{
			if (existingAlarmClass.getId().equals(alarmClass.getId()))
			{
				return existingAlarmClass;
			}
		}

		if (create)
		{
			// Deep copy of the template, attached to this supervisor so later lookups by id find
			// it.
			AlarmClass newAlarmClass = EcoreUtil.copy(alarmClass);
			newAlarmClass.setSupervisor(supervisor);

			System.out.println("Alarm class created " + newAlarmClass);

			return newAlarmClass;
		}

		return null;
	}

	public AlarmClass getAlarmClass(AlarmClass alarmClass)
	{
		return this.getAlarmClass(alarmClass, false);
	}

	/**
	 * True when the local copy of the class holds at least one instance.
	 */
	public boolean hasAlarmClass(AlarmClass alarmClass)
	{
		if (getAlarmClassCount(alarmClass) > 0) return true;

		return false;
	}

	public int getAlarmClassCount(AlarmClass alarmClass)
	{
		AlarmClass localAlarmClass = this.getAlarmClass(alarmClass);

		return localAlarmClass == null ? 0 : localAlarmClass.getAlarmInstance().size();
	}

	protected void notifyAlarmStateChange(AlarmInstance alarmInstance)
	{
		// The arguments follow the parameters of onAlarmStateChange: the instance, then its new
		// state.
		this.notifyEvent("onAlarmStateChange", new Object[] { alarmInstance, alarmInstance.getState() });
	}

}
