/*
 * Wraps one alarm occurrence model for an alarm definition and a source item, and keeps the
 * definition's model in step with it. activate marks the occurrence active, bumps its count,
 * stamps the time and moves it to the front of the definition's occurrence list, then rebuilds the
 * definition's and the occurrence's names. deactivate takes it out of that list. When the
 * definition has a duration, a timer asks the AlarmManager2 singleton to deactivate the occurrence
 * once that many seconds pass after the last activation.
 */
package org.d2002.mytrain.core.alarm;

import java.util.Date;

import org.d2002.mytrain.core.emf.EMFHelper;
import org.d2002.mytrain.core.model.MyTrain.AlarmOccurence;
import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.d2002.mytrain.core.model.MyTrain.MyTrainFactory;

import sun.misc.Timeable;
import sun.misc.Timer;

public class AlarmOccurenceController
{
	private AlarmOccurence eOccurence;

	private AlarmDefinition definition;

	private Timer autoDeactivationTimer;

	public AlarmOccurenceController(AlarmDefinition definition, IdentifiableItem source)
	{
		this.definition = definition;
		this.eOccurence = MyTrainFactory.eINSTANCE.createAlarmOccurence();

		// A duration of -1 or less means no automatic deactivation, so the timer field stays null
		// and the null checks in activate and deactivate skip it.
		if (definition.getDuration() > -1)
		{
			// The interval is given in milliseconds, so a duration of 5 becomes 5000 ms.
			this.autoDeactivationTimer = new Timer(new Timeable()
			{
				@Override
				public void tick(Timer timer)
				{
					AlarmManager2.getInstance().deactivateAlarm(AlarmOccurenceController.this.definition, AlarmOccurenceController.this.eOccurence.getSource());
				}
			}, this.definition.getDuration() * 1000);

			// Stopped straight away so the countdown starts only when activate resets and
			// continues it.
			this.autoDeactivationTimer.stop();
		}

		this.eOccurence.setSource(source);
	}

	public AlarmOccurence getModel()
	{
		return this.eOccurence;
	}

	public AlarmDefinition getDefinition()
	{
		return this.definition;
	}

	/**
	 * Fills the definition's template placeholders <count>, <source>, <time> and <pN> for each
	 * p[N]; e.g. count 3 with template "<count> x" gives "3 x". <time> reads getLast, which only
	 * activate or deactivate set, and each element of p must be non-null.
	 */
	public String getOccurenceDisplayName(Object... p)
	{
		String name = this.definition.getOccurenceDisplayName();

		name = name.replace("<count>", String.format("%d", this.eOccurence.getCount()));

		System.out.println(this.eOccurence.getSource());
		System.out.println(EMFHelper.getText(this.eOccurence.getSource()));
		name = name.replace("<source>", EMFHelper.getText(this.eOccurence.getSource()));

		name = name.replace("<time>", this.eOccurence.getLast().toString());

		for (int i = 0; i < p.length; i++)
			name = name.replace("<p" + i + ">", p[i].toString());
		
		return name;
	}

	void activate(Object... p)
	{
		System.out.println("Activation of alarm " + this.definition.getId() + " on " + EMFHelper.getText(this.getModel().getSource()));

		if (autoDeactivationTimer != null)
		{
			// Resetting before continuing restarts the full interval on every activation, so a
			// repeated activation pushes the deactivation back.
			this.autoDeactivationTimer.reset();
			this.autoDeactivationTimer.cont();
		}

		this.eOccurence.setActive(true);
		this.eOccurence.setCount(this.eOccurence.getCount() + 1);
		// The time is set before the name is built because <time> reads it.
		this.eOccurence.setLast(new Date());

		// Removing first keeps a single entry for this occurrence and puts the latest activation
		// at index 0.
		this.definition.getModel().getOccurences().remove(this.eOccurence);
		this.definition.getModel().getOccurences().add(0, this.eOccurence);

		this.definition.getModel().setName(this.definition.computeDisplayName(p));
		this.definition.getModel().setGroupName(this.definition.computeGroupDisplayName());

		this.eOccurence.setName(getOccurenceDisplayName(p));
	}

	void deactivate()
	{
		System.out.println("Deactivation of alarm " + this.definition.getId() + " on " + EMFHelper.getText(this.getModel().getSource()));

		if (autoDeactivationTimer != null) this.autoDeactivationTimer.stop();

		this.definition.getModel().getOccurences().remove(this.eOccurence);

		this.eOccurence.setActive(false);
		this.eOccurence.setLast(new Date());

		this.definition.getModel().setGroupName(this.definition.computeGroupDisplayName());

		// The category is cleared once no occurrence of this definition is left in the list.
		if (this.definition.getModel().getOccurences().size() == 0)
		{
			this.definition.getModel().setCategory(null);
		}
	}

	public void alarmNotify()
	{
		AlarmManager2.getInstance().alarmNotify(this);
	}

}
