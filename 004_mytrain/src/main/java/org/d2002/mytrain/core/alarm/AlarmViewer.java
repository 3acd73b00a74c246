/*
 * A composite that shows an alarm supervisor's model in a scrollable tree and keeps an optional
 * summary label with the number of live alarms. It registers as a listener on the provider's
 * supervisor and refreshes the label when alarms are created or deleted. The label updates run
 * through ThreadHelper with the widget context taken at construction. Only the constructor that
 * takes a provider initializes the tree viewer and sets that context, and the label is updated
 * only when the context is set.
 */
package org.d2002.mytrain.core.alarm;

import org.d2002.mytrain.core.emf.actionbarcontributor.MyTrainTreeViewer;
import org.d2002.mytrain.core.manager.model.ModelManager;
import org.d2002.mytrain.core.model.MyTrain.AlarmInstance;
import org.d2002.mytrain.core.model.MyTrain.AlarmInstanceState;
import org.d2002.swt.thread.NoGUIThreadContext;
import org.d2002.swt.thread.ThreadHelper;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wb.swt.SWTResourceManager;

class AlarmViewer extends Composite implements AlarmSupervisorListener
{
	/**
	 * The toolkit is bound to the display of the creating thread and is disposed together with
	 * this composite.
	 */
	private final FormToolkit toolkit = new FormToolkit(Display.getCurrent());

	private IAlarmSupervisorProvider provider;

	private MyTrainTreeViewer treeViewer;

	private Label maintenanceSummaryLabel;

	private NoGUIThreadContext ctx;
	private ScrolledComposite scrolledComposite;

	private void createContents()
	{
		this.addDisposeListener(new DisposeListener()
		{
			@Override

			public void widgetDisposed(DisposeEvent e)
			{
				toolkit.dispose();
			}
		});

		toolkit.adapt(this);

		setLayout(new GridLayout(1, false));

		scrolledComposite = new ScrolledComposite(this, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		scrolledComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		toolkit.adapt(scrolledComposite);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);

		// The tree sits inside the scrolled composite, which takes its minimum size from the
		// tree's preferred size at creation.
		treeViewer = new MyTrainTreeViewer(scrolledComposite, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		Tree tree = treeViewer.getTree();
		toolkit.adapt(tree);

		scrolledComposite.setContent(tree);
		scrolledComposite.setMinSize(tree.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	public AlarmViewer(Composite parent, int style)
	{
		super(parent, style);
		createContents();
	}

	public AlarmViewer(Composite parent, int style, IAlarmSupervisorProvider provider)
	{
		this(parent, style);

		// Taken before setProvider because setProvider calls updateMaintenanceSummary, which needs
		// this context.
		ctx = ThreadHelper.getWidgetContext(this);

		this.treeViewer.initializeTreeViewer(null, ModelManager.getInstance().getEditingDomain(), false, null);

		this.setProvider(provider);
	}

	public IAlarmSupervisorProvider getProvider()
	{
		return provider;
	}

	/**
	 * Unregisters from the previous supervisor before switching. Each dispose listener reads the
	 * provider field at disposal, so it unregisters from whichever provider is current then, if any.
	 */
	public void setProvider(IAlarmSupervisorProvider provider_)
	{
		if (this.provider != null)
		{
			this.provider.getAlarmSupervisor().removeListener(this);

			// Clearing the input removes the previous supervisor's model from the tree before the
			// new one is set.
			this.treeViewer.setInput(null);
		}

		this.provider = provider_;

		if (this.provider != null)
		{
			this.treeViewer.setInput(this.provider.getAlarmSupervisor().getModel());

			this.provider.getAlarmSupervisor().addListener(this);

			this.addDisposeListener(new DisposeListener()
			{
				@Override
				public void widgetDisposed(DisposeEvent event)
				{
					if (AlarmViewer.this.provider != null)
						AlarmViewer.this.provider.getAlarmSupervisor().removeListener(AlarmViewer.this);
				}
			});

			this.updateMaintenanceSummary();
		}
	}

	public Label getMaintenanceSummaryLabel()
	{
		return maintenanceSummaryLabel;
	}

	/**
	 * The label can be given after the provider and is filled straight away.
	 */
	public void setMaintenanceSummaryLabel(Label maintenanceSummaryLabel)
	{
		this.maintenanceSummaryLabel = maintenanceSummaryLabel;
		this.updateMaintenanceSummary();
	}

	/**
	 * Left empty because alarmCount changes only on creation and deletion, so a state change
	 * leaves the summary as it is.
	 */
	@Override
	public void onAlarmStateChange(AlarmInstance alarmInstance, AlarmInstanceState state)
	{

	}

	@Override
	public void onAlarmDeleted(AlarmInstance alarmInstance)
	{
		this.updateMaintenanceSummary();
	}

	@Override
	public void onAlarmCreated(AlarmInstance alarmInstance)
	{
		this.updateMaintenanceSummary();
	}

	private void updateMaintenanceSummary()
	{
		// Skipped until both the context and a label are present.
		if (ctx != null && maintenanceSummaryLabel != null)
		{
			ThreadHelper.execInsideGuiThread(ctx, null, new Runnable()
			{
				@Override
				public void run()
				{
					// The provider field is read when the runnable runs, not when it is queued.
					if (provider == null)
					{
						AlarmViewer.this.maintenanceSummaryLabel.setText("inconnu");
						AlarmViewer.this.maintenanceSummaryLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_INFO_FOREGROUND));
					}

					else
					{
						int alarmCount = provider.getAlarmSupervisor().getAlarmCount();

						// A count of zero shows a fixed text in black; a count of 3 shows "3
						// alarme(s) en cours" in dark red.
						AlarmViewer.this.maintenanceSummaryLabel.setText(alarmCount == 0 ? "Aucune" : (alarmCount + " alarme(s) en cours"));
						AlarmViewer.this.maintenanceSummaryLabel.setForeground(alarmCount == 0 ? SWTResourceManager.getColor(SWT.COLOR_BLACK) : SWTResourceManager.getColor(SWT.COLOR_DARK_RED));
					}
				}
			});
		}
	}
}
