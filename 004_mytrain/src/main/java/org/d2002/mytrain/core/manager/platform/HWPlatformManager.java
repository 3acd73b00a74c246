/*
 * Boots and runs the hardware side of the server as a lazily built singleton. The constructor
 * reads platform.txt under <user.home>/d2002, loads and rewrites the settings file it names with
 * the current bundle versions, and keeps the single IHWPlatform built by the only factory
 * accepting the configured type. It then wires hardware events and asks each relay factory to
 * build serial IP relays. After that the lifecycle only moves forward through the notify methods.
 * Each step tells listeners and runs runnables queued for that state, and output and input calls
 * are passed straight to the hardware object.
 */
package org.d2002.mytrain.core.manager.platform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.d2002.crossplatform.CrossPlatformHelper;
import org.d2002.mytrain.core.alarm.AlarmManager2;
import org.d2002.mytrain.core.manager.factory.FactoryManager;
import org.d2002.mytrain.core.preferences.PreferenceConstants;
import org.d2002.mytrain.cube.product.rap.Activator;
import org.d2002.swt.util.ComposedStatus;
import org.d2002.util.misc.InvisibleException;
import org.d2002.util.misc.MapList;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.service.ApplicationContextEvent;
import org.eclipse.rap.rwt.service.ApplicationContextListener;
import org.eclipse.swt.widgets.Display;
import org.hexapixel.swt.widget.notifier.NotificationType;
import org.osgi.framework.Bundle;

public class HWPlatformManager {

	/**
	 * Base directory <user.home>/d2002; platform.txt lives here, and relative paths read from it
	 * resolve against it.
	 */
	private static final File ROOTPATH = new File(System.getProperty("user.home")+File.separator+"d2002");
	private static final File platformFile = new File(ROOTPATH,"platform.txt");

	/**
	 * These are keys looked up in platform.txt, not paths themselves: their values are the paths,
	 * and relative values are resolved under ROOTPATH by getAbsoluteFilePath.
	 */
	private static final String PLATFORM_PROPERTIES_FILEPATH = "mycube.properties";
	private static final String PLATFORM_CATALINA_FILEPATH = "catalina.out";
	private static final String PLATFORM_DATABASE_FOLDERPATH = "database";
	private static final String PLATFORM_TYPE = "type";

	private static HWPlatformManager instance;
	/**
	 * Set by the first shutdown call that finds the manager not already shutting down.
	 */
	private EHWPlatformShutdownReason shutdownReason = null;

	private Properties platformProperties;
	private String platformType;
	private File propertiesFile = null;
	private Properties properties = null;

	private IHWPlatform hwPlatform = null;
	/**
	 * Starts at PLATFORM_BOOTING and only moves forward by enum ordinal, through
	 * notifyHWPlatformLifeCyleStateChange.
	 */
	private EHWPlatformLifeCyleState lifeCycleState =  EHWPlatformLifeCyleState.PLATFORM_BOOTING;
	private MapList<EHWPlatformInput, IHWPlatformInputListener> inputListenerMap = new MapList<EHWPlatformInput, IHWPlatformInputListener>();
	private List<IHWPlatformLifeCycleListener> lifeCycleListenerList = new ArrayList<IHWPlatformLifeCycleListener>();
	/**
	 * Runnables waiting for a state not reached yet; each is removed from the map just before it
	 * runs, so it runs at most once.
	 */
	private MapList<EHWPlatformLifeCyleState, Runnable>lifeCycleRunnableMap = new MapList<EHWPlatformLifeCyleState, Runnable>();
	
	
	/**
	 * The constructor assigns instance itself, so the result of new is not needed here.
	 */
	public static HWPlatformManager getInstance() {
		if (instance==null) {
			new HWPlatformManager();
		}
		return instance;
	}
	
	private HWPlatformManager() {
		// Must be the first statement: the version notification and buildIPRelays call getInstance()
		// while this constructor is still running.
		instance = this;
		try {
			System.out.println("USER "+System.getProperty("user.home"));
			System.out.println("OS "+System.getProperty("os.name"));
			System.out.println("OS type "+CrossPlatformHelper.getSystem());
			
			try {
				// On mappe les differents chemins d'acces aux fichiers de config et de logs
				System.out.println("Load platform.txt file ["+platformFile.getAbsolutePath()+"]");

				// A missing or non-file platform.txt is fatal: the process exits with status 1
				// before anything else is read.
				if ((!platformFile.exists()) || (!platformFile.isFile())){
					System.out.flush();
					System.err.flush();
					System.out.println("*************************************************************");
					System.out.println("*                                                           *");
					System.out.println("*           CRITICAL ERROR STOPPING SERVER                  *");
					System.out.println("*                                                           *");
					System.out.println("*************************************************************");
					System.out.println("Unable to find platform.txt file ["+platformFile.getAbsolutePath()+"]");
					System.exit(1);
				}
				platformProperties = new Properties();
				try (FileInputStream in = new FileInputStream(platformFile)) {
					platformProperties.load(in);
				}
				
				// The value of key mycube.properties in platform.txt names the settings file; a
				// null value makes new File throw NullPointerException, which the catch below
				// turns into exit status 2.
				propertiesFile = getAbsoluteFilePath(ROOTPATH, platformProperties.getProperty(HWPlatformManager.PLATFORM_PROPERTIES_FILEPATH));
				System.out.println("Load "+HWPlatformManager.PLATFORM_PROPERTIES_FILEPATH+" file ["+propertiesFile.getAbsolutePath()+"]");

				properties = new Properties();
				// A missing settings file is only reported: properties stay empty, and
				// saveProperties below then tries to write the file.
				if ((propertiesFile.exists()) && (propertiesFile.isFile())){
					try (FileInputStream in = new FileInputStream(propertiesFile)) {
						properties.load(in);
					}
				}
				else {
					System.out.flush();
					System.err.println("Unable to find "+HWPlatformManager.PLATFORM_PROPERTIES_FILEPATH+" file ["+propertiesFile.getAbsolutePath()+"]");
					System.err.flush();
				}

				Bundle warBundle = Platform.getBundle("org.d2002.mytrain.cube.product.rap");
				Bundle rapBundle = Platform.getBundle("org.eclipse.rap.ui");
				final String warVersion = warBundle.getVersion() + "." + Activator.getBuildVersion();
				String rapVersion = rapBundle.getVersion()+"";
				System.out.println("WAR  Version = "+warVersion);
				System.out.println("RAP  Version = "+rapVersion);
				
				// Also true on first start, when no version is stored yet; the update notice waits
				// in the queue until the application window is ready.
				if (!warVersion.equals(properties.getProperty(HWPlatformManager.PROP_MYCUBE_WAR_VERSION))){
					getInstance().addRunnableOnLifeCycleChange(EHWPlatformLifeCyleState.APPLICATIONWINDOW_READY,0,new Runnable() {
						
						@Override
						public void run() {
							AlarmManager2.getInstance().displayNotification("Mise à jour MyCube", "Mise à jour de l'application avec la version:\n"+warVersion, NotificationType.SUCCESS);
						}
					});
				}
				// Both versions are overwritten and saved on each start, so the notice appears
				// only on the first start with a new version.
				properties.setProperty(HWPlatformManager.PROP_MYCUBE_WAR_VERSION, warVersion);
				properties.setProperty(HWPlatformManager.PROP_MYCUBE_RAP_VERSION, rapVersion);
				
				this.saveProperties();
				
				System.out.println("Property File = "+propertiesFile+(propertiesFile.exists()?"[Exist]":"[NOT Exist]"));
				System.out.println("Database Folder = "+getDataBasePath()+(getDataBasePath().exists()?"[Exist]":"[NOT Exist]"));
				System.out.println("Catalina Log = "+getCatalinaLog()+(getCatalinaLog().exists()?"[Exist]":"[NOT Exist]"));

				// May be null when platform.txt has no type key; it is passed as is to each
				// factory.
				this.platformType = this.platformProperties.getProperty(HWPlatformManager.PLATFORM_TYPE,null);
				System.out.println("Platform type ["+platformType+"]");
				List<IHWPlatformFactory> factoryList = new ArrayList<IHWPlatformFactory>();
				for (IHWPlatformFactory factory:FactoryManager.getFactoriesByFactoryInterfaceStatic(IHWPlatformFactory.class)) {
					if (factory.supportHWPlatformType(platformType)) {
						factoryList.add(factory);
					}
				}
				// Exactly one factory must accept the type; zero or several matches throw, ending
				// in exit status 2 via the catch below.
				if (factoryList.size()!=1) {
					throw new Exception("None or several HW platform factory found for ["+platformType+"]");
				}
				this.hwPlatform = factoryList.get(0).buildHWPlatform();
				System.out.println("Platform class ["+this.hwPlatform.getClass().getCanonicalName()+"]");

				// The power LED is lit during boot; a power button press turns it off, shutdown
				// turns it back on, and notifyApplicationLoaded makes it blink.
				this.turnOutput(EHWPlatformOutput.POWERLED, true);
				this.hwPlatform.addListener(new IHWPlatformListener() {
					
					// Makes a release trigger shutdown only after this listener has seen a press.
					private boolean pressed=false;
					
					// Registered input listeners hear every change first. Then the power button
					// gets its own handling: a press turns the LED off, and a release after a
					// press starts a HardwareButton shutdown. Both are skipped once shutting down.
					@Override
					public void onInputStateChange(EHWPlatformInput input, boolean on) {
						List<IHWPlatformInputListener> listeners = inputListenerMap.get(input);
						if (listeners!=null) {
							for(IHWPlatformInputListener listener:listeners) {
								listener.onInputStateChange(input, on);
							}
						}
						if (input.equals(EHWPlatformInput.POWERBUTTON)&&(!isShutingDown())) {
							if (on) {
								pressed = true;
								HWPlatformManager.this.turnOutput(EHWPlatformOutput.POWERLED, false);
							}
							else if (pressed) {
								HWPlatformManager.this.shutdown(EHWPlatformShutdownReason.HardwareButton);
							}
						}
					}
					
					@Override
					public void onHardwareReady() {
						HWPlatformManager.this.notifyHWPlatformLifeCyleStateChange(EHWPlatformLifeCyleState.PLATFORM_READY);
					}
					
					@Override
					public void onHardwareShutdown() {
						HWPlatformManager.this.shutdown(EHWPlatformShutdownReason.HardwarePlatform);
					}
				});
				
				// Must come after hwPlatform is set, since relay factories call back into
				// buildSerialIPRelay, which uses it.
				buildIPRelays();
			} catch (Throwable e) {
				System.out.println("*************************************************************");
				System.out.println("*                                                           *");
				System.out.println("*           CRITICAL EXCEPTION STOPPING SERVER                  *");
				System.out.println("*                                                           *");
				System.out.println("*************************************************************");
				System.out.flush();
				System.err.flush();
				e.printStackTrace();
				System.exit(2);
			}
		} catch (Throwable e) {
			throw new InvisibleException(e);
		}
	}
	
	public void saveProperties() {
		// Errors are printed, not thrown, so callers cannot tell that a save failed.
		try (FileOutputStream out = new FileOutputStream(propertiesFile)) {
			properties.store(out, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void savePlatformProperties() {
		try (FileOutputStream out = new FileOutputStream(platformFile)) {
			platformProperties.store(out, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads from the settings file's properties, not platform.txt; returns null for an unknown
	 * key.
	 */
	public String getProperties(String key) {
		return properties.getProperty(key);
	}
	
	
	public File getRootPath() {
		return ROOTPATH;
	}
	
	public File getDataBasePath() {
		return getAbsoluteFilePath(ROOTPATH, platformProperties.getProperty(HWPlatformManager.PLATFORM_DATABASE_FOLDERPATH));
	}

	public File getCatalinaLog() {
		return getAbsoluteFilePath(ROOTPATH, platformProperties.getProperty(HWPlatformManager.PLATFORM_CATALINA_FILEPATH));
	}


	/**
	 * Absolute paths are kept; relative ones resolve under root, e.g. database gives
	 * <user.home>/d2002/database. path must not be null.
	 */
	private File getAbsoluteFilePath(File root, String path) {
		File file = new File(path);
		if (!file.isAbsolute()) {
			file = new File(root,path);
		}
		return file;
	}

	public String getPlatformType() {
		return this.platformType;
	}
	
	public void addInputListener(EHWPlatformInput input, IHWPlatformInputListener listener) {
		inputListenerMap.putValue(input, listener);
	}
	
	public void removeInputListener(EHWPlatformInput input, IHWPlatformInputListener listener) {
		inputListenerMap.removeValue(input, listener);
	}
	
	public void removeInputListener(IHWPlatformInputListener listener) {
		inputListenerMap.removeValue(listener);
	}
	
	public void turnOutput(EHWPlatformOutput output, boolean ON) {
		hwPlatform.turnOutput( output, ON);
	}
	
	public void blinkOutput(EHWPlatformOutput output, long periode ) {
		hwPlatform.blinkOutput(output, periode);
	}
	
	public boolean getInputState(EHWPlatformInput input) {
		return this.hwPlatform.getInputState(input);
	}
	
	public void addLifeCycleListener(IHWPlatformLifeCycleListener listener) {
		this.lifeCycleListenerList.add(listener);
	}
	
	public void removeLifeCycleListener(IHWPlatformLifeCycleListener listener) {
		this.lifeCycleListenerList.remove(listener);
	}
	
	public void addRunnableOnLifeCycleChange(EHWPlatformLifeCyleState state,Runnable runnable) {
		addRunnableOnLifeCycleChange(state, -1, runnable);
	}
	
	/**
	 * Only these four states accept runnables; any other throws. A state ahead of the current one
	 * queues the runnable, passing index to the per-state list (-1 from the short overload). A
	 * state already reached runs it at once on the caller's thread.
	 */
	public void addRunnableOnLifeCycleChange(EHWPlatformLifeCyleState state,int index, Runnable runnable) {
		switch(state) {
		case PLATFORM_READY:
		case APPLICATIONCONTEXT_READY:
		case APPLICATIONWINDOW_READY:
		case SHUTINGDOWN:
			if (state.ordinal()>this.lifeCycleState.ordinal()) {
				lifeCycleRunnableMap.put(state, index, runnable);
			}
			else {
				runnable.run();
			}
			break;
		default:
			throw new RuntimeException("Life cycle state "+state+" not supported");
		}
	}
	/**
	 * Starts a thread that waits the configured delay (5 gives 5000 ms), then blinks the power LED
	 * with period 500 unless shutting down. The state moves to APPLICATION_LOADED at once, without
	 * waiting for the thread.
	 */
	public void notifyApplicationLoaded() {
		// Allume l'indicateur "application prete" apres le delai configure en preference
		(new Thread (new Runnable() {
			public void run() {
				try {
					System.out.println("PLATFORM > Application ready indicator in "+PreferenceConstants.getLedIndicatorReadyDelay()+" seconds");
					Thread.sleep(PreferenceConstants.getLedIndicatorReadyDelay()*1000);
					if(!EHWPlatformLifeCyleState.SHUTINGDOWN.equals(HWPlatformManager.this.getLifeCycleState())) {
						System.out.println("PLATFORM > Application ready indicator ON");
						HWPlatformManager.getInstance().blinkOutput(EHWPlatformOutput.POWERLED, 500);
					}
				} catch (Exception e) {
					org.d2002.util.Activator.logger.error(e);
				}
			}
		})).start();
		notifyHWPlatformLifeCyleStateChange(EHWPlatformLifeCyleState.APPLICATION_LOADED);
	}
	
	public void notifyApplicationContextReady() {

		// syncExec blocks until the listener is registered on the display thread, so the state
		// change below comes after registration. Destroying the RAP application context then
		// triggers a Tomcat shutdown.
		Display.getDefault().syncExec(new Runnable() {
			
			@Override
			public void run() {
				RWT.getApplicationContext().addApplicationContextListener(new ApplicationContextListener() {
					@Override
					public void beforeDestroy(ApplicationContextEvent event) {
						System.out.println("<<<<< TOMCAT SHUTDOWN >>>>");
						shutdown(EHWPlatformShutdownReason.Tomcat);
					}
				});
			}
		});
		notifyHWPlatformLifeCyleStateChange(EHWPlatformLifeCyleState.APPLICATIONCONTEXT_READY);
	}

	public void notifyApplicationWindowReady() {
		notifyHWPlatformLifeCyleStateChange(EHWPlatformLifeCyleState.APPLICATIONWINDOW_READY);
	}
	
	public boolean isShutingDown() {
		return this.lifeCycleState.equals(EHWPlatformLifeCyleState.SHUTINGDOWN);
	}

	/**
	 * Only the first call acts; later calls just log. Listeners and queued SHUTINGDOWN runnables
	 * run before the hardware is asked to shut down.
	 */
	public void shutdown(EHWPlatformShutdownReason reason) {
		if (!isShutingDown()) {
			this.turnOutput(EHWPlatformOutput.POWERLED, true);
			shutdownReason = reason;
			System.out.println("PLATFORM > SHUTDOWN ON "+shutdownReason);
			notifyHWPlatformLifeCyleStateChange(EHWPlatformLifeCyleState.SHUTINGDOWN);
			try {
				// Tomcat and HardwarePlatform shutdowns skip the hardware call, since they come
				// from the context destroy or the hardware's own shutdown callback. Other reasons
				// call hwPlatform.shutdown(false), and an exception there exits with status 0.
				if ((!reason.equals(EHWPlatformShutdownReason.Tomcat)) && (!reason.equals(EHWPlatformShutdownReason.HardwarePlatform))){
					this.hwPlatform.shutdown(false);
				}
			} catch (Exception e) {
				System.out.println("PLATFORM > SHUTDOWN not supported by platform");
				System.exit(0);
			}
		}
		else {
			System.out.println("PLATFORM >  SHUTDOWN in progress");
		}
	}
	
	public EHWPlatformLifeCyleState getLifeCycleState() {
		return lifeCycleState;
	}
	
	/**
	 * Ignores any state at or before the current one by ordinal, so repeated or late notifications
	 * do nothing; listeners run before runnables.
	 */
	void notifyHWPlatformLifeCyleStateChange(EHWPlatformLifeCyleState state) {
		if (state.ordinal()>this.lifeCycleState.ordinal()) {
			System.out.println("PLATFORM >  LIFE CYCLE changes to "+state+": notify");
			this.lifeCycleState = state;
			for(IHWPlatformLifeCycleListener listener: this.lifeCycleListenerList) {
				listener.onStateChange(state);
			}
			System.out.println("PLATFORM >  LIFE CYCLE changes to "+state+": execute runnables");
			List<Runnable> runnables = this.lifeCycleRunnableMap.get(state);
			if (runnables!=null) {
				// Iterates over a copy because each runnable is removed inside the loop. A
				// runnable that registers for this same state runs immediately, since the state is
				// already current.
				for(Runnable runnable:runnables.toArray(new Runnable[0])) {
					lifeCycleRunnableMap.removeValue(state,runnable);
					runnable.run();
				}
			}
			System.out.println("PLATFORM >  LIFE CYCLE changes to "+state+": completed");
		}
	}
	
	
	
	public static final String PROP_MYCUBE_WAR_VERSION = "mycube.war.version";
	public static final String PROP_MYCUBE_RAP_VERSION = "mycube.rap.version";

	private Map<String,IStatus> relayBuildingStatusMap = new HashMap<String, IStatus>();
	
	
	/**
	 * Unknown relay names get a fresh error status that is not stored.
	 */
	public IStatus getIPRelayStatus(String relayName) {
		if(relayBuildingStatusMap.containsKey(relayName)) {
			return relayBuildingStatusMap.get(relayName);
		}
		else {
			return org.d2002.mytrain.core.Activator.logger.createERRORStatus("Périphérique %s non supporté",new Object[]{relayName});
		}
	}
	/**
	 * Returns only this attempt's status. Success replaces any earlier entry. Failures build up in
	 * one ComposedStatus per relay until a success; a failure after a success keeps the success, so
	 * a device tried under several ids is detected whichever id works.
	 */
	public IStatus buildSerialIPRelay(String relayName, int port, String serialId) {
		IStatus status = null;
		try {
			// A return of 0 means connected; any other value is reported in the status as an error
			// number.
			int error = this.hwPlatform.buildSerialIPRelay(port, serialId);
			if (error==0) {
				System.out.println("PLATFORM > BUILD SERIAL IP RELAY "+relayName+" on port "+port+" for "+serialId+" [DONE]");
				status = org.d2002.mytrain.core.Activator.logger.createOKStatus("%s connecté à %s via le port %d ",new Object[]{relayName,serialId,port});
			}
			else {
				System.out.println("RASPBERRY > BUILD SERIAL IP RELAY "+relayName+" on port "+port+" for "+serialId+" [ERROR "+error+"]");
				status = org.d2002.mytrain.core.Activator.logger.createERRORStatus("Impossible de connecter %s à %s via le port %d. Erreur numero %d",new Object[]{relayName,serialId,port,error});
			}
		} catch (Throwable e) {
			System.out.println("RASPBERRY > BUILD SERIAL IP RELAY "+relayName+" on port "+port+" for "+serialId+" [EXCEPTION]");
			status = org.d2002.mytrain.core.Activator.logger.createERRORStatus("Impossible de connecter %s à %s via le port %d. Exception %s",new Object[]{relayName,serialId,port,e.toString()});
		}
		IStatus existing = relayBuildingStatusMap.get(relayName);
		if(status.isOK()) {
			relayBuildingStatusMap.put(relayName,status);
		}
		else if ((existing == null) || (!existing.isOK())) {
			// existing is null on the first failure, so a new ComposedStatus is made; later
			// failures add to the composed status stored before.
			ComposedStatus composed = null;
			if (existing instanceof ComposedStatus) {
				composed = (ComposedStatus) existing;
			}
			else {
				composed = new ComposedStatus("Detection du périphérique "+relayName);
			}
			composed.add(status);
			relayBuildingStatusMap.put(relayName, composed);
		}
		return status;
	}

	private void buildIPRelays() {
		System.out.println("PLATFORM > BUILDING IP RELAYS");
		// Each factory gets this manager and calls back buildSerialIPRelay; an exception from one
		// factory is printed and the rest still run.
		for(IIPRelayFactory factory: FactoryManager.getInstance().getFactoriesByFactoryInterface(IIPRelayFactory.class)){
			try {
				factory.buildIPRelays(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The summary runs when the window is ready, after the factories have filled
		// relayBuildingStatusMap. Example: with relay A OK and B failed, only A is listed; with no
		// OK relay, a no-device message is shown.
		getInstance().addRunnableOnLifeCycleChange(EHWPlatformLifeCyleState.APPLICATIONWINDOW_READY,0,new Runnable() {
			
			@Override
			public void run() {
				String detectedEquipmentList = "";
				for(String relayName:relayBuildingStatusMap.keySet()) {
					if (relayBuildingStatusMap.get(relayName).isOK()) {
						detectedEquipmentList += "\n- "+relayName;
					}
				}
				if (detectedEquipmentList.length()>0) {
					AlarmManager2.getInstance().displayNotification("Détection des péripheriques USB", "Les périphériques suivants sont près à fonctionner:"+detectedEquipmentList, NotificationType.UNPLUGGED);
				}
				else {
					AlarmManager2.getInstance().displayNotification("Détection des péripheriques USB", "Aucun périphérique détecté", NotificationType.UNPLUGGED);
				}
			}
		});
	}
}
