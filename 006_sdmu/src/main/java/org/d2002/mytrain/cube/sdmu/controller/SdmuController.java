/*
 * Connects to an SDMU unit through a connector chosen by the address's URI scheme, receives its
 * text frames in processMessage and turns each frame into mileage, speed in km/h and acceleration
 * on the Sdmu model. The actions built in makeActions run connect, disconnect, resetDistance and
 * resetError as jobs. Each of those calls keeps its monitor in currentProgressMonitor only while
 * it runs, so a connector can read it through getProgressMonitor. The previous* fields carry one
 * frame's values to the next; connect sets them back to zero, and processMessage compares each
 * frame with the one before.
 */
package org.d2002.mytrain.cube.sdmu.controller;

import java.io.OutputStream;
import java.net.URI;

import org.d2002.mytrain.core.manager.factory.AbstractController;
import org.d2002.mytrain.cube.sdmu.Activator;
import org.d2002.mytrain.cube.sdmu.controller.connector.AbstractSDMUConnector;
import org.d2002.mytrain.cube.sdmu.controller.connector.FileConnector;
import org.d2002.mytrain.cube.sdmu.controller.connector.ISDMUConnectorFactory;
import org.d2002.mytrain.cube.sdmu.controller.connector.SDMUConnectorManager;
import org.d2002.mytrain.cube.sdmu.controller.exception.AlreadyConnectedException;
import org.d2002.mytrain.cube.sdmu.controller.exception.ConnectionLostException;
import org.d2002.mytrain.cube.sdmu.controller.exception.InvalidFrameContentException;
import org.d2002.mytrain.cube.sdmu.controller.exception.UnsupportedURLException;
import org.d2002.mytrain.cube.sdmu.gui.wizard.SdmuDetectWizard;
import org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu.Sdmu;
import org.d2002.swt.action.ActionProvider;
import org.d2002.swt.job.JobAction;
import org.d2002.swt.job.JobAnyWhere;
import org.d2002.swt.util.ComposedStatus;
import org.d2002.util.misc.Properties;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.service.UISession;

public class SdmuController extends AbstractController<Sdmu> implements ISdmuController {

	/**
	 * Ids under which makeActions registers the actions; setActionEnabled looks actions up by
	 * these ids.
	 */
	public final static String ACTION_PEERING = ActionProvider.createId(SdmuController.class, "peering");
	public final static String ACTION_CONNECT = ActionProvider.createId(SdmuController.class, "connect");
	public final static String ACTION_DISCONNECT = ActionProvider.createId(SdmuController.class, "disconnect");
	public final static String ACTION_RESETERROR = ActionProvider.createId(SdmuController.class, "resetError");
	public final static String ACTION_RESETDISTANCE = ActionProvider.createId(SdmuController.class, "resetDistance");

	/**
	 * Null while not connected; connect refuses to proceed when it is set, and processException
	 * clears it when the connection is lost.
	 */
	private AbstractSDMUConnector connector;

	/**
	 * Set to the wall clock on the first frame, then advanced by MESSAGE_PERIODICITY on each later
	 * frame rather than read from the clock again.
	 */
	private long timeStamp = 0;
	private long previousWheelTurnCounter = 0;
	/**
	 * Frames parsed since connect; the first frame gets no speed and the first two get no
	 * acceleration.
	 */
	private int sampleCount = 0;
	private int previousTicksCounter = 0;
	private double previousSpeedMPS = 0;
	private double previousGamma = 0;

	/**
	 * When set, processMessage appends every raw line to it, empty lines included.
	 */
	private OutputStream recordOutputStream = null;
	private IProgressMonitor currentProgressMonitor = null;
	/**
	 * The UI session that connected. Under RAP, the menu items and buttons of an action read the UI
	 * session when its state changes, which the connector's and the jobs' threads have not.
	 */
	private UISession uiSession = null;

	public SdmuController(Sdmu model) {
		super(model);
	}

	@Override
	protected void makeActions() {

		String text;
		Action action;

		text = "Appairage";
		action = new JobAction(){
			// The peering action opens the detection wizard from prerun; its run body only returns
			// OK.
			protected boolean prerun() {
				SdmuDetectWizard.open(getModel());
				return false;
			}
			public IStatus run(IProgressMonitor progressMonitor) throws Exception {
				return Status.OK_STATUS;
			}
		};
		action.setText(text);
		addAction(action, ACTION_PEERING);
		
		text = "Connection";
		action = new JobAction() {
			public IStatus run(IProgressMonitor progressMonitor) throws Exception {
				// The status of connect is shown to the user here, so the job itself always
				// reports OK.
				JobAnyWhere.openActionStatus(progressMonitor, getText(), connect(progressMonitor), false);
				return Status.OK_STATUS;
			}
		};
		action.setText(text);
		addAction(action, ACTION_CONNECT);

		text = "Deconnection";
		action = new JobAction() {
			public IStatus run(IProgressMonitor progressMonitor) throws Exception {
				JobAnyWhere.openActionStatus(progressMonitor, getText(), disconnect(progressMonitor), false);
				return Status.OK_STATUS;
			}
		};
		action.setText(text);
		addAction(action, ACTION_DISCONNECT);

		text = "RaZ Distance";
		action = new JobAction() {
			public IStatus run(IProgressMonitor progressMonitor) throws Exception {
				resetDistance(progressMonitor);
				return Status.OK_STATUS;
			}
		};
		action.setText(text);
		addAction(action, ACTION_RESETDISTANCE);

		text = "RaZ Erreurs";
		action = new JobAction() {
			public IStatus run(IProgressMonitor progressMonitor) throws Exception {
				resetError(progressMonitor);
				return Status.OK_STATUS;
			}
		};
		action.setText(text);
		addAction(action, ACTION_RESETERROR);
		
	}

	public IStatus connect (IProgressMonitor progressMonitor) throws Exception {
		ComposedStatus composedStatus = new ComposedStatus("Connection SDMU");
		try {
			currentProgressMonitor = progressMonitor;
			JobAnyWhere job = JobAnyWhere.getJob(progressMonitor);
			// Without a job there is no UI session, and setActionEnabled then applies changes on
			// the calling thread.
			uiSession = job == null ? null : RWT.getUISession(job.getShell().getDisplay());
			if (connector != null) {
				currentProgressMonitor = null;
				throw new AlreadyConnectedException();
			}

			// Clears the state from a previous connection, so that the first frame is not compared
			// with old counters.
			timeStamp = 0;
			previousWheelTurnCounter = 0;
			previousTicksCounter = 0;
			previousSpeedMPS = 0;
			previousGamma = 0;
			sampleCount = 0;

			if (getModel().getAddress().equals("demo://")) getModel().setAddress("demo://localhost");
			
			URI uri = new URI(getModel().getAddress());
			
			// No factory for the scheme leaves connector null, which the next check reports as
			// UnsupportedURLException.
			ISDMUConnectorFactory factory = SDMUConnectorManager.getInstance().getConnectorFactory(uri);
			if (factory != null) {
				currentProgressMonitor.beginTask(new StringBuilder("Connexion au ").append(factory.getText()).append(" ").append(getModel().getName()).toString(), IProgressMonitor.UNKNOWN);
				currentProgressMonitor.subTask(getModel().getAddress());
				connector = factory.buildConnector(this, uri);
			}
			if (connector == null) throw new UnsupportedURLException(new StringBuilder("URL scheme not supported: [").append(getModel().getAddress()).append("]").toString());			
			connector.open(progressMonitor);			
			// The model is marked connected only once open has returned without throwing.
			getModel().setConnected(true);
		} 
		catch (Exception e) {
			// Any failure, including a bad URI, goes into the returned status, and disconnect then
			// closes and clears a connector that was built but failed to open.
			composedStatus.add(Activator.logger.createERRORStatus(e));
			disconnect(progressMonitor);
		} 
		currentProgressMonitor = null;
		return composedStatus;
	}


	/**
	 * Marks the model disconnected even when no connector exists; a failing close is returned as
	 * an ERROR status, and the monitor is cleared in every case.
	 */
	public IStatus disconnect (IProgressMonitor progressMonitor) {
		try {
			currentProgressMonitor = progressMonitor;
			if (connector != null) {
				connector.close(progressMonitor);
				connector = null;
				setActionEnabled(ACTION_RESETERROR, false);
				setActionEnabled(ACTION_RESETDISTANCE, false);
			}
			getModel().setConnected(false);
			return Status.OK_STATUS;
		} 
		catch (Exception e) {
			return Activator.logger.createERRORStatus(e);
		}
		finally {
			currentProgressMonitor = null;
		}
	}

	public IStatus resetError (IProgressMonitor progressMonitor) {
		try {
			currentProgressMonitor = progressMonitor;
			if(connector != null) {
				connector.resetError();
			}
			return Status.OK_STATUS;
		}
		catch (Exception e) {
			return Activator.logger.createERRORStatus(e); 
		}
		finally {
			currentProgressMonitor = null;
		}
	}

	public void resetDistance (IProgressMonitor progressMonitor) {
		currentProgressMonitor = progressMonitor;
		if(connector != null) {
			connector.resetDistance();
		}
		// The unit counts its wheel turns from 0 again: the next frame is compared with that.
		previousWheelTurnCounter = 0;
		currentProgressMonitor = null;
	}

	/*
	 * Processus de controle capteur
	 */

	@Override
	public void processMessage (String lineRead) {
		// Recording runs under the lock on this; a write failure is printed and does not stop the
		// frame from being processed.
		synchronized(this) {
			if (recordOutputStream != null) {
				try {
					recordOutputStream.write(new StringBuilder().append(lineRead).append("\n").toString().getBytes());
					recordOutputStream.flush();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// An empty line is recorded but neither counted nor parsed.
		if (lineRead.length() == 0) return;

		sampleCount++;
		Properties property = new Properties(lineRead, ";");

		// E, D and T are hexadecimal; a missing E gives 0xFF (255), while a missing D or T gives
		// 0. A value that is not hex throws NumberFormatException out of this method.
		int errorCode = Integer.parseInt(property.getProperty("E", "FF"), 16);
		long currentWheelTurnCounter = Long.parseLong(property.getProperty("D", "0"), 16);
		int currentTicksCounter = Integer.parseInt(property.getProperty("T", "0"), 16);
		getModel().setFirmware(property.getProperty("V", getModel().getFirmware()));

		if (timeStamp == 0) timeStamp = System.currentTimeMillis();
		else timeStamp = timeStamp + MESSAGE_PERIODICITY;

		double currentSpeedMPS = 0;
		// The 16-bit masks survive a counter wrap: ticks 65530 then 10 give (10-65530)&0xFFFF =
		// 16. For a 10 mm wheel (0.031416 m per turn), 2 turns in 10000 ticks are 10000*34.5/1e6 =
		// 0.345 s, so 0.0628 m / 0.345 s = 0.182 m/s. No tick change divides by zero, giving
		// Infinity, which the speed check below rejects.
		if (currentWheelTurnCounter > previousWheelTurnCounter) {
			double traveledDistance = getDistancePerWheelTurnMeter() * ((currentWheelTurnCounter - previousWheelTurnCounter) & 0xFFFF);
			double traveledTimeS = (((currentTicksCounter - previousTicksCounter) & 0xFFFF) * ISdmuController.USECPERTICK) / 1000000D;
			currentSpeedMPS = traveledDistance / traveledTimeS;
		}
		else if (currentWheelTurnCounter < previousWheelTurnCounter) { 
			processException(new InvalidFrameContentException(String.format("Nombre de tour de roue incorrecte Ticks=%d..%d WheelTurn=%d..%s sampleCount=%d", previousTicksCounter, currentTicksCounter, previousWheelTurnCounter, currentWheelTurnCounter, sampleCount)));
			currentSpeedMPS = 0;
		}
		else {
			currentSpeedMPS = 0;
		}

		// A per-frame difference of speeds in m/s, not divided by the elapsed time.
		double currentGamma = currentSpeedMPS - previousSpeedMPS;

		double speed = currentSpeedMPS;
		double acceleration = currentGamma;
		// Taken from the absolute wheel counter, not from the difference between frames.
		double mileage = getDistancePerWheelTurnMeter() * currentWheelTurnCounter;

		// The counter is 0 or Integer.MAX_VALUE only after int overflow. On frame 1 the previous
		// counters are zero, so the raw speed is meaningless. On frame 2 the acceleration is
		// measured against that raw first speed, which is why it is zeroed too.
		switch (sampleCount) {
		case Integer.MAX_VALUE :
		case 0 :
			processException(new InvalidFrameContentException("Nombre de mesure incorrecte"));
			acceleration = speed = mileage = 0;
			break;
		case 1 :
			acceleration = speed = 0;
			break;
		case 2 :
			acceleration = 0;
			break;
		}

		// Converts m/s to km/h: 0.182 m/s becomes 0.656 km/h.
		speed = speed * 3.6D;
		if ((speed > SPEEDVALIDITYTHRESHOLD) || (speed < 0)) {
			processException(new InvalidFrameContentException(String.format("Mesure de vitesse incorrecte %f Ticks=%d..%d WheelTurn=%d..%d sampleCount=%d", speed, previousTicksCounter, currentTicksCounter, previousWheelTurnCounter, currentWheelTurnCounter, sampleCount)));
			speed = 0;
		}
		if (Math.abs(acceleration) > GAMMAVALIDITYTHRESHOLD) {
			processException(new InvalidFrameContentException(String.format("Mesure d'accélération incorrecte %f Ticks=%d..%d WheelTurn=%d..%d sampleCount=%d", acceleration, previousTicksCounter, currentTicksCounter, previousWheelTurnCounter, currentWheelTurnCounter, sampleCount)));
			acceleration = 0;
		}

		getModel().setMileage(mileage);
		getModel().setSpeed(speed);
		getModel().setAcceleration(acceleration);
		getModel().setErrorCode(errorCode);
		// The model's count keeps growing across connections, unlike the local sampleCount.
		getModel().setSampleCount(getModel().getSampleCount() + 1);

		// The reset actions stay disabled while replaying from a FileConnector; otherwise they
		// follow a non-zero error code or wheel counter.
		setActionEnabled(ACTION_RESETERROR, (errorCode > 0) & !(connector instanceof FileConnector));
		setActionEnabled(ACTION_RESETDISTANCE, (currentWheelTurnCounter > 0) & !(connector instanceof FileConnector));

		// Mise a jours valeurs pour prochaine trame
		previousWheelTurnCounter = currentWheelTurnCounter;
		// The raw currentSpeedMPS is kept, not the validated speed, so a rejected value still
		// becomes the base for the next acceleration.
		previousTicksCounter = currentTicksCounter;
		previousSpeedMPS = currentSpeedMPS;
		previousGamma = currentGamma;
	}

	/**
	 * Applies the change through the captured UI session when there is one, otherwise directly on
	 * the calling thread.
	 */
	private void setActionEnabled(final String id, final boolean enabled) {
		Runnable change = new Runnable() {
			public void run() {
				getAction(id).setEnabled(enabled);
			}
		};
		if (uiSession == null) change.run();
		else uiSession.exec(change);
	}

	@Override
	public void processException (Exception e) {
		if (e instanceof ConnectionLostException) {
			// The connector is dropped without being closed; any other exception is only logged.
			connector = null;
			getModel().setConnected(false);
		}
		Activator.logger.error(e);
	}

	@Override
	public double getDistancePerWheelTurnMeter() {
		// Wheel circumference in metres, taking the diameter divided by 1000: a diameter of 10
		// gives 0.0314.
		return getModel().getWheelDiameter() * Math.PI / 1000.0;
	}
	
	@Override
	public IProgressMonitor getProgressMonitor() {
		return currentProgressMonitor;
	}

	/*
	 * Fonction de service
	 */

	public static String getSerialFromAddress (String address) {
		try { 
			// Characters 14 to 19 of the address; a shorter or null address yields "??????".
			return address.substring(14, 20);
		}
		catch (Exception e) {
			return "??????";
		}
	}

}
