/*
 * A tree viewer with 32-pixel icons, visible lines and two levels expanded automatically. The
 * first constructor binds to the AlarmManager2 model only when running under RAP and otherwise
 * leaves the viewer uninitialized. The second always binds to the given category's model.
 */
package org.d2002.mytrain.core.alarm;

import org.d2002.crossplatform.CrossPlatformHelper;
import org.d2002.mytrain.core.emf.actionbarcontributor.MyTrainTreeViewer;
import org.d2002.mytrain.core.manager.model.ModelManager;
import org.eclipse.swt.widgets.Composite;

public class AlarmTreeViewer extends MyTrainTreeViewer
{
	public AlarmTreeViewer(Composite parent, int style)
	{
		super(parent, style);

		setIconSize(32);
		getTree().setLinesVisible(true);

		setAutoExpandLevel(2);

		if (CrossPlatformHelper.isRAP())
		{
			this.initializeTreeViewer(null, ModelManager.getInstance().getEditingDomain(), false, null);
			setInput(AlarmManager2.getInstance().getModel());
		}
	}

	public AlarmTreeViewer(Composite parent, int style, AlarmCategoryDefinition category)
	{
		super(parent, style);

		setIconSize(32);
		getTree().setLinesVisible(true);

		setAutoExpandLevel(2);

		this.initializeTreeViewer(null, ModelManager.getInstance().getEditingDomain(), false, null);
		setInput(category.getModel());
	}

}
