package org.d2002.mytrain.cube.sdmu.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.d2002.mytrain.core.manager.factory.FactoryManager;
import org.d2002.mytrain.core.manager.model.contributor.AbstractContributorController;
import org.d2002.mytrain.cube.dcc.controller.commandstation.CommandStationManager;
import org.d2002.mytrain.cube.dcc.controller.commandstation.ICommandStationController;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.controller.exception.NoActiveCommandStationDCCException;
import org.d2002.mytrain.cube.dcc.controller.util.DccAddress;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariableStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccDirection;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.mytrain.cube.sdmu.Activator;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.DMIReporting;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.DecoderMesuredItem;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.Sdmu;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuFactory;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.SdmuPackage;
import org.d2002.swt.action.ActionProvider;
import org.d2002.swt.job.IShellRunnableWithException;
import org.d2002.swt.job.JobAction;
import org.d2002.swt.job.JobAnyWhere;
import org.d2002.util.misc.Misc;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Controller of the measures of a decoder. Its actions drive the decoder through the active command
 * station while the SDMU chosen for it measures its speed, and run through ISdmuScenarioController,
 * which this controller implements for the job running them: Evaluate measures the speed at each
 * step of the speed table, Extrapolate fills the speed table from those measures so that the speed
 * grows evenly up to the preferred maximum, Calibrate programs it step by step until each measure
 * matches. The preferences of PreferenceInitializer set how the measures are taken.
 */
public class DecoderMesuredItemController extends AbstractContributorController<DecoderMesuredItem> implements ISdmuScenarioController {

	public final static String ACTION_EXTRAPOLATE = ActionProvider.createId(DecoderMesuredItemController.class, "extrapolate");
	public final static String ACTION_EVALUATE = ActionProvider.createId(DecoderMesuredItemController.class, "evaluate");
	public final static String ACTION_CALIBRATE = ActionProvider.createId(DecoderMesuredItemController.class, "calibrate");

	/** The speed table: CV67 to CV94 hold the output levels (1..255) of its 28 steps. */
	private static final int SPEED_TABLE_SIZE = 28;
	private static final int SPEED_TABLE_FIRST_CV = 67;
	/** Bit 4 of CV29 switches the speed table on. */
	private static final int CONFIGURATION_CV = 29;
	private static final int SPEED_TABLE_ENABLED = 0x10;
	/** How long a measure may wait for the SDMU. */
	private static final int TIMEOUT_MS = 60000;

	private final LinkedBlockingQueue<SdmuSample> samples = new LinkedBlockingQueue<SdmuSample>();
	/**
	 * Takes each measure of the SDMU: its controller counts the sample once the frame's values are
	 * set.
	 */
	private final Adapter sampler = new AdapterImpl() {
		@Override
		public void notifyChanged(Notification msg) {
			if (msg.getFeatureID(Sdmu.class) == SdmuPackage.SDMU__SAMPLE_COUNT) {
				samples.add(new SdmuSample(((Sdmu) msg.getNotifier()).getSpeed()));
			}
		}
	};
	private IProgressMonitor monitor;
	private volatile boolean cancelled;
	private int worked;

	public DecoderMesuredItemController(DecoderMesuredItem model) {
		super(model);
	}

	@Override
	protected void makeActions() {
		addScenario("Extrapoler", ACTION_EXTRAPOLATE);
		addScenario("Evaluer", ACTION_EVALUATE);
		addScenario("Calibrer", ACTION_CALIBRATE);
	}

	private void addScenario(String text, final String id) {
		Action action = new JobAction() {
			public IStatus run(IProgressMonitor progressMonitor) throws Exception {
				JobAnyWhere.openActionStatus(progressMonitor, getText(), runScenario(progressMonitor, id), false);
				return Status.OK_STATUS;
			}
		};
		action.setText(text);
		addAction(action, id);
	}

	/**
	 * One scenario at a time. Evaluate and Calibrate measure with the decoder's SDMU, which must be
	 * connected, and stop the decoder however they end.
	 */
	private synchronized IStatus runScenario(IProgressMonitor progressMonitor, String id) {
		monitor = progressMonitor;
		cancelled = false;
		Sdmu sdmu = getModel().getSdmu();
		try {
			if (ACTION_EXTRAPOLATE.equals(id)) {
				extrapolate(this);
				return Status.OK_STATUS;
			}
			if (sdmu == null || !(Boolean) sdmu.eGet(SdmuPackage.Literals.SDMU__CONNECTED)) {
				return Activator.logger.createERRORStatus("Le SDMU de mesure doit être choisi et connecté");
			}
			sdmu.eAdapters().add(sampler);
			try {
				if (ACTION_EVALUATE.equals(id)) {
					evaluate(this);
				} else {
					calibrate(this);
				}
			} finally {
				sdmu.eAdapters().remove(sampler);
				setSpeedStep(DccDirection.FORWARD, 0);
			}
			return Status.OK_STATUS;
		} catch (InterruptedException e) {
			return Status.CANCEL_STATUS;
		} catch (Exception e) {
			return Activator.logger.createERRORStatus(e);
		} finally {
			monitor.done();
		}
	}

	/*
	 * The scenarios
	 */

	static void evaluate(ISdmuScenarioController scenario) throws InterruptedException {
		prepare(scenario, "Evaluation");
		scenario.getDecoderMesuredItemModel().getReporting().clear();
		for (int step = 1; step <= SPEED_TABLE_SIZE; step++) {
			scenario.setSpeedStep(DccDirection.FORWARD, speedStep(step));
			report(scenario, step, measure(scenario, step));
		}
		stop(scenario);
	}

	/**
	 * Each measured step gets the level that gives its share of the maximum speed, the speed being
	 * taken as proportional to the level; the table is switched on. The CVs are only set, not
	 * written.
	 */
	static void extrapolate(ISdmuScenarioController scenario) {
		List<DMIReporting> reporting = scenario.getDecoderMesuredItemModel().getReporting();
		if (reporting.isEmpty()) {
			throw new IllegalStateException("Aucune mesure : lancer d'abord l'évaluation");
		}
		boolean enabled = (scenario.getCV(CONFIGURATION_CV) & SPEED_TABLE_ENABLED) != 0;
		for (DMIReporting report : reporting) {
			if (report.getSpeed() > 0) {
				double level = enabled ? scenario.getSpeedTableStep(report.getStep()) : evenLevel(report.getStep());
				scenario.setSpeedTableStep(report.getStep(), level(level * target(report.getStep()) / report.getSpeed()));
			}
		}
		scenario.setCV(CONFIGURATION_CV, scenario.getCV(CONFIGURATION_CV) | SPEED_TABLE_ENABLED);
	}

	/**
	 * Step by step, the level is corrected and written until the measure is within
	 * calibrationPrecision km/h of its target, calibrationRetry times at most, by calibrationGamma %
	 * at most each time.
	 */
	static void calibrate(ISdmuScenarioController scenario) throws InterruptedException {
		prepare(scenario, "Calibration");
		scenario.getDecoderMesuredItemModel().getReporting().clear();
		// A table switched on now starts from the levels the decoder had without it.
		if ((scenario.getCV(CONFIGURATION_CV) & SPEED_TABLE_ENABLED) == 0) {
			for (int step = 1; step <= SPEED_TABLE_SIZE; step++) {
				scenario.setSpeedTableStep(step, level(evenLevel(step)));
			}
		}
		scenario.setCV(CONFIGURATION_CV, scenario.getCV(CONFIGURATION_CV) | SPEED_TABLE_ENABLED);
		scenario.writeCVs();
		double gamma = preference("calibrationGamma") / 100.0;
		for (int step = 1; step <= SPEED_TABLE_SIZE; step++) {
			scenario.setSpeedStep(DccDirection.FORWARD, speedStep(step));
			double speed = measure(scenario, step);
			for (int retry = 0; retry < preference("calibrationRetry") && Math.abs(speed - target(step)) > preference("calibrationPrecision"); retry++) {
				double ratio = speed > 0 ? target(step) / speed : 1 + gamma;
				scenario.setSpeedTableStep(step, level(scenario.getSpeedTableStep(step) * Math.max(1 - gamma, Math.min(1 + gamma, ratio))));
				scenario.writeCVs();
				speed = measure(scenario, step);
			}
			report(scenario, step, speed);
		}
		stop(scenario);
	}

	private static void prepare(ISdmuScenarioController scenario, String title) throws InterruptedException {
		String place = "Placer la locomotive " + scenario.getDecoderModel().getName() + " sur le banc du SDMU";
		if (!"OK".equals(scenario.showDialog(place, "OK", "Annuler"))) {
			throw new InterruptedException();
		}
		scenario.startTask(title, scenario.getDecoderModel().getName());
		scenario.setPower(true);
		scenario.waitForTrainAtStandstill(TIMEOUT_MS);
	}

	private static double measure(ISdmuScenarioController scenario, int step) throws InterruptedException {
		double progress = 100.0 * step / SPEED_TABLE_SIZE;
		scenario.waitForSpeedSteady(TIMEOUT_MS, progress);
		double speed = scenario.sampleSpeed(preference("speedSampleCount"), progress, TIMEOUT_MS);
		scenario.logs(String.format("Cran %d : %.1f km/h", step, speed));
		return speed;
	}

	private static void report(ISdmuScenarioController scenario, int step, double speed) {
		DMIReporting report = SdmuFactory.eINSTANCE.createDMIReporting();
		report.setStep(step);
		report.setSpeed(speed);
		scenario.getDecoderMesuredItemModel().getReporting().add(report);
	}

	private static void stop(ISdmuScenarioController scenario) throws InterruptedException {
		scenario.setSpeedStep(DccDirection.FORWARD, 0);
		scenario.waitForTrainAtStandstill(TIMEOUT_MS);
	}

	/** The 126-step DCC speed step of a step of the speed table. */
	private static int speedStep(int tableStep) {
		return Math.round(tableStep * 126f / SPEED_TABLE_SIZE);
	}

	/** The speed aimed at a step of the speed table, in km/h. */
	private static double target(int tableStep) {
		return preference("defaultMaxSpeed") * tableStep / SPEED_TABLE_SIZE;
	}

	/** Without the speed table, the decoder's levels grow evenly with the steps. */
	private static double evenLevel(int tableStep) {
		return 255.0 * tableStep / SPEED_TABLE_SIZE;
	}

	private static int level(double value) {
		return (int) Math.max(1, Math.min(255, Math.round(value)));
	}

	private static int preference(String key) {
		return Activator.getDefault().getPreferenceStore().getInt(key);
	}

	/*
	 * ISdmuScenarioController, for the scenario that runs
	 */

	@Override
	public DecoderMesuredItem getDecoderMesuredItemModel() {
		return getModel();
	}

	@Override
	public DecoderMesuredItemController getDecoderMesuredItemController() {
		return this;
	}

	@Override
	public Decoder getDecoderModel() {
		return (Decoder) getModel().eContainer();
	}

	@Override
	public DecoderController getDecoderController() {
		return FactoryManager.getInstance().getController(getDecoderModel(), true);
	}

	@Override
	public void cancel() {
		cancelled = true;
	}

	private void checkCancel() throws InterruptedException {
		if (cancelled || monitor.isCanceled()) {
			throw new InterruptedException();
		}
	}

	@Override
	public void pause(long timeMs) throws InterruptedException {
		for (long end = System.currentTimeMillis() + timeMs; System.currentTimeMillis() < end;) {
			checkCancel();
			Thread.sleep(Math.max(1, Math.min(100, end - System.currentTimeMillis())));
		}
	}

	@Override
	public void startTask(String title, String optionalMessage) {
		monitor.beginTask(title, 100);
		worked = 0;
		if (optionalMessage != null) {
			monitor.subTask(optionalMessage);
		}
	}

	private void progress(double percentProgress) {
		if ((int) percentProgress > worked) {
			monitor.worked((int) percentProgress - worked);
			worked = (int) percentProgress;
		}
	}

	/**
	 * The option chosen, or null when the dialog was closed.
	 */
	@Override
	public String showDialog(final String message, final String... options) throws InterruptedException {
		checkCancel();
		try {
			int choice = (Integer) JobAnyWhere.syncExec(monitor, new IShellRunnableWithException() {
				@Override
				public Object run(Shell shell) throws Exception {
					return new MessageDialog(shell, getDecoderModel().getName(), null, message, MessageDialog.QUESTION, options, 0).open();
				}
			});
			return choice < 0 || choice >= options.length ? null : options[choice];
		} catch (Exception e) {
			throw new IllegalStateException(e.getLocalizedMessage(), e);
		}
	}

	@Override
	public void logs(String message) {
		monitor.subTask(message);
		Activator.logger.info("%s", message);
	}

	private interface DccCall {
		void run() throws Exception;
	}

	/**
	 * Runs a call to the decoder or its station; its failures end the scenario.
	 */
	private static void dcc(DccCall call) {
		try {
			call.run();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e.getLocalizedMessage(), e);
		}
	}

	private static ICommandStationController<?> station() throws NoActiveCommandStationDCCException {
		CommandStation station = CommandStationManager.getInstance().getActiveCommandStation();
		if (station == null) {
			throw new NoActiveCommandStationDCCException();
		}
		return CommandStationManager.getInstance().getController(station);
	}

	@Override
	public void setSpeedStep(final DccDirection dccDirection, final int desiredSpeedStep) {
		dcc(() -> station().setSpeed(new DccAddress(getDecoderModel().getAddress()), dccDirection, desiredSpeedStep));
	}

	@Override
	public void setPower(final boolean on) {
		dcc(() -> {
			IStatus status = station().powerSwitch(monitor, on);
			if (!status.isOK()) {
				throw new IllegalStateException(status.getMessage());
			}
		});
	}

	@Override
	public void waitForTrainAtStandstill(int timeoutMs) throws InterruptedException {
		waitForSpeeds(preference("standstillSampleCount"), 0, timeoutMs);
	}

	@Override
	public void waitForSpeedSteady(int timeoutMs, double percentProgress) throws InterruptedException {
		progress(percentProgress);
		waitForSpeeds(preference("steadySampleCount"), preference("steadyThreshold"), timeoutMs);
	}

	/**
	 * Waits for count new samples in a row within spread km/h of each other; a spread of 0 asks
	 * them at standstill.
	 */
	private void waitForSpeeds(int count, double spread, int timeoutMs) throws InterruptedException {
		samples.clear();
		LinkedList<Double> last = new LinkedList<Double>();
		long end = System.currentTimeMillis() + timeoutMs;
		while (last.size() < count || Collections.max(last) - Collections.min(last) > spread || (spread == 0 && Collections.max(last) != 0)) {
			for (SdmuSample sample : getSamples((int) (end - System.currentTimeMillis()))) {
				last.add(sample.getSpeed());
				if (last.size() > count) {
					last.removeFirst();
				}
			}
		}
	}

	@Override
	public double sampleSpeed(int sampleCount, double percentProgress, int timeoutMs) throws InterruptedException {
		progress(percentProgress);
		List<SdmuSample> taken = new ArrayList<SdmuSample>();
		long end = System.currentTimeMillis() + timeoutMs;
		while (taken.size() < sampleCount) {
			taken.addAll(getSamples((int) (end - System.currentTimeMillis())));
		}
		double sum = 0;
		for (SdmuSample sample : taken.subList(0, sampleCount)) {
			sum += sample.getSpeed();
		}
		return sum / sampleCount;
	}

	/**
	 * The samples received since the last call, waiting for one at least.
	 */
	@Override
	public List<SdmuSample> getSamples(int timeoutMs) throws InterruptedException {
		List<SdmuSample> received = new ArrayList<SdmuSample>();
		long end = System.currentTimeMillis() + timeoutMs;
		while (received.isEmpty()) {
			checkCancel();
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				throw new IllegalStateException("Délai de mesure dépassé");
			}
			SdmuSample sample = samples.poll(Math.min(left, 100), TimeUnit.MILLISECONDS);
			if (sample != null) {
				received.add(sample);
				samples.drainTo(received);
			}
		}
		return received;
	}

	/**
	 * Writes the CVs changed since they were last read or written on the main track, then leaves
	 * the decoder resetDuration ms.
	 */
	@Override
	public void writeCVs() {
		dcc(() -> getDecoderController().writeCV(false, monitor, getDecoderController().getCVByStatus(ConfigurationVariableStatus.MODIFIED)));
		Misc.waitTimeout(preference("resetDuration"));
	}

	@Override
	public void setCV(int cv, int value) {
		getDecoderController().getCV(cv).setValue(value);
	}

	@Override
	public int getCV(int cv) {
		return getDecoderController().getCV(cv).getValue();
	}

	@Override
	public void setSpeedTableStep(int step, int value) {
		setCV(SPEED_TABLE_FIRST_CV + step - 1, value);
	}

	@Override
	public int getSpeedTableStep(int step) {
		return getCV(SPEED_TABLE_FIRST_CV + step - 1);
	}
}
