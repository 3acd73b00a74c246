package org.d2002.mytrain.core.manager.factory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.d2002.crossplatform.CrossPlatformHelper;
import org.d2002.mytrain.core.Activator;
import org.d2002.mytrain.core.manager.model.ModelManager;
import org.d2002.mytrain.core.manager.model.contributor.AbstractContributorController;
import org.d2002.mytrain.core.manager.model.contributor.IContributionFactory;
import org.d2002.mytrain.core.model.MyTrain.ContributedItem;
import org.d2002.mytrain.core.model.MyTrain.ContributorItem;
import org.d2002.util.misc.MapList;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.BasicEObjectImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.wb.swt.SWTResourceManager;
import org.osgi.framework.Bundle;

/**
 * FactoryManager instantiates and keeps the controllers of the model objects.
 * <br />
 * FactoryManager is a singleton, you can get the sole instance with the static method getInstance().
 * <br /><br />
 * The factories are retrieved & instantiated thanks to the eclipse extension point org.d2002.mytrain.core.factory.<br />
 * During creation of the object, FactoryManager sorts the factories according to the bundle dependencies
 * <br />
 * A controller is supported by a single factory.
 * There are two kinds of factories:
 * <li> Controller Factory :  under a non contributor Model
 * <li> Contribution Factory : under a contributor Model
 * A Controller Factory can get a controller only if it's an instance of the IFactoryClassSupport interface AND supports the class asked (or a subclass).
 * Controllers are not stored into each controller itself but directly into factory manager:<br />
 * The Map key of model/controller is the model (NOT the controller) itself. So the model mustn't override equals and hashcode<br />
 * WARNING!!!
 * <br />
 * To instantiate Controller correctly, the map must be strong but the model mustn't be strongly referenced by its controller.
 * <br />
 * To resume, a controller is a controller for a unique model.
 * <br />
 * FactoryManager also offers methods to contribute to menus, toolbars and SWT composites.
 * <br /><br />
 * Caution!!!
 * Each controller factory should support only one class
 */
public class FactoryManager {
	private static FactoryManager	instance;
	private List<IFactory>			factoryList;
	/**
	 * Keyed by the model object, so models must keep identity-based equals and hashCode. The map
	 * holds the model strongly, and controllers hold it only weakly, so they add no second strong
	 * path.
	 */
	private Map<EObject, Object>	mvcMap;

	public static FactoryManager getInstance() {
		if (instance == null) {
			new FactoryManager();
		}
		return instance;
	}

	private FactoryManager() {
		// The instance is set before the factories load. A factory calling getInstance() during
		// loading receives this instance instead of starting another load. At that point
		// factoryList is still partly built and mvcMap is null.
		FactoryManager.instance = this;
		// Load IFactory
		Activator.logger.debug(0, ">>>>>>>>>>> LOADING FACTORIES <<<<<<<<<<");
		this.factoryList = new ArrayList<IFactory>();
		MapList<String, IFactory> factoryMap = new MapList<String, IFactory>();
		IConfigurationElement[] config = Platform.getExtensionRegistry().getConfigurationElementsFor(IFactory.EXTENSIONPOINTID);
		for (IConfigurationElement configElement : config) {
			try {
				// A factory that fails to build is logged and skipped; the rest still load.
				final IFactory factory = (IFactory) configElement.createExecutableExtension("factory");
				// Grouped by the contributing bundle's symbolic name, which sortFactoryList
				// matches against.
				factoryMap.putValue(configElement.getNamespaceIdentifier(), factory);
			} catch (final Exception e) {
				Activator.logger.error("Unable to build MVC factory", e);
			}
		}
		System.out.println("SORTING FACTORIES");
		// Only factories of bundles reached from the core bundle end up in factoryList; the others
		// are dropped.
		sortFactoryList(factoryMap, Platform.getBundle("org.d2002.mytrain.core"));
		for (IFactory factory : factoryList) {
			Activator.logger.debug(0, "    - " + factory.getClass().getCanonicalName());
		}
		this.mvcMap = new HashMap<EObject, Object>();
	}

	/**
	 * Depth-first walk from the core bundle through each provided bundle. A bundle reached again
	 * has its factories moved to the end, so it ends up after every bundle leading to it. Example:
	 * core provides A and B, and B provides A. The walk visits core, A, B, A, which gives core, B,
	 * A.
	 */
	private void sortFactoryList(MapList<String, IFactory> factoryMap, Bundle bundle) {
		if (bundle == null) {
			return;
		}
		if (factoryMap.containsKey(bundle.getSymbolicName())) {
			factoryList.removeAll(factoryMap.get(bundle.getSymbolicName()));
			factoryList.addAll(factoryMap.get(bundle.getSymbolicName()));
		}
		for (Bundle p : CrossPlatformHelper.getProvidedBundle(bundle)) {
			sortFactoryList(factoryMap, p);
		}

	}

	public IFactory[] getFactories() {
		// A copy; changing it does not affect the managed list.
		return this.factoryList.toArray(new IFactory[0]);
	}

	/**
	 * Get all the factories implementing supporting the interface<br />
	 * This is a basic function to get all registered factory classes<br />
	 * 
	 * @param factoryInterface
	 * @return List of factory Classes supporting the interface
	 */
	@SuppressWarnings("unchecked")
	public <I extends IFactory> List<I> getFactoriesByFactoryInterface(Class<I> factoryInterface) {
		// Keeps the dependency order of factoryList.
		final List<I> factoryList = new ArrayList<I>();
		for (IFactory factory : this.factoryList) {
			if (factoryInterface.isInstance(factory)) {
				factoryList.add((I) factory);
			}
		}
		return factoryList;
	}

	/**
	 * Get all the factories implementing supporting the interface<br />
	 * The factories are freshly instantiated from the extension registry<br />
	 * 
	 * @param factoryInterface
	 * @return List of factory Classes supporting the interface
	 */
	@SuppressWarnings("unchecked")
	public static <I extends IFactory> List<I> getFactoriesByFactoryInterfaceStatic(Class<I> factoryInterface) {
		// Builds new factory instances on every call. They are separate from the singleton's
		// instances and come in registry order, not dependency order.
		final List<I> factoryList = new ArrayList<I>();
		IConfigurationElement[] config = Platform.getExtensionRegistry().getConfigurationElementsFor(IFactory.EXTENSIONPOINTID);
		for (IConfigurationElement configElement : config) {
			try {
				final IFactory factory = (IFactory) configElement.createExecutableExtension("factory");
				if (factoryInterface.isInstance(factory)) {
					factoryList.add((I) factory);
				}
			} catch (final Exception e) {
				Activator.logger.error("Unable to build MVC factory", e);
			}
		}
		return factoryList;
	}

	/**
	 * This function give the list of Factory which support a class
	 * if the interface is null, any factory interface is accepted
	 * 
	 * If the requested class is a BasicEObjectImpl, its EObject interface is used instead
	 * 
	 * @param factoryInterface
	 * @param requestedClass
	 * @return
	 */

	@SuppressWarnings("unchecked")
	public <I extends IFactoryClassSupport> List<I> getFactories(Class<I> factoryInterface,
			@SuppressWarnings("rawtypes") Class requestedClass) {
		// A factory matches when its supported list is empty, when requestedClass is null, or when
		// a supported class is requestedClass or a subtype of it. Example: asking for X matches a
		// factory declaring Y extends X.
		List<I> factoryList = new ArrayList<I>();
		for (IFactoryClassSupport factory : getFactoriesByFactoryInterface(IFactoryClassSupport.class)) {
			if (factoryInterface == null || factoryInterface.isInstance(factory)) {
				List<Class> supportedClassList = factory.getClassSupported();
				if(supportedClassList.size()== 0 || requestedClass==null){
					//We don't check class, just add factory
					if(!factoryList.contains(factory)){
						factoryList.add((I) factory);
					}
				} else{
					// For an EMF implementation class, matching uses the EObject interface it
					// implements directly; with several, the last one wins.
					if(BasicEObjectImpl.class.isAssignableFrom(requestedClass)){	//BasicEObjectImpl contains others 
						for(Class itf : requestedClass.getInterfaces()){
							//We must filter than only interface
							if(EObject.class.isAssignableFrom(itf)){
								requestedClass = itf;
							}
						}
					}
					// If it is still an implementation class, no EObject interface was found, and
					// matching continues with the class itself.
					if(BasicEObjectImpl.class.isAssignableFrom(requestedClass)){
						Activator.logger.warn("Invalid class for factory support %s", requestedClass.getCanonicalName());
					}
					for (Class supportedClass : supportedClassList) {
						if (requestedClass.isAssignableFrom(supportedClass)) {
							if(!factoryList.contains(factory)){
								factoryList.add((I) factory);
							}
							break;
						}
					}
					
				}
			}
		}
		return factoryList;
	}

	/**
	 * Get controller for the specified model
	 * 
	 * @param model
	 * @return
	 */
	public <C> C getController(EObject model, boolean createIfNotExisting) {
		return getController(model, createIfNotExisting, false);
	}
	
	/**
	 * Get controller for the specified model
	 * 
	 * @param model
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <C> C getController(EObject model, boolean createIfNotExisting, boolean allowNoController) {
		if (model == null) {
			return null;
		}
		// A stored null counts as absent, so a later call with createIfNotExisting tries again.
		C controller = (C) this.mvcMap.get(model);
		if (controller == null && createIfNotExisting) {
			// Exactly one controller factory must match; none or several leaves the controller
			// null.
			List<IControllerFactory> controllerFactoryList = getFactories(IControllerFactory.class, model.getClass());
			if (controllerFactoryList.size()==0) {
				if (!allowNoController) {
					Activator.logger.error("NO controller factory for model " + model.getClass().getCanonicalName());
				}
			} else if (controllerFactoryList.size()>=2) {
				Activator.logger.error("Too many controller factory for model " + model.getClass().getCanonicalName());
			} else {
				try {
					Activator.logger.debug(0,"FactoryManager>> Create controller for " + model);
					controller = (C) controllerFactoryList.get(0).createController(model);
					// Contributor controllers come from contributeToContributedItem, through the
					// contribution factory.
					Assert.isTrue(!(controller instanceof AbstractContributorController));
				} catch (Exception e) {
					Activator.logger.error("Unable to build controller for model " + model.getClass().getCanonicalName(), e);
				}
			}
			// Stored before the contributors are handled, so a recursive lookup of this model
			// finds it.
			this.mvcMap.put(model, controller);
			// Contributors are reconciled first, then each gets its controller through this same
			// method.
			if (model instanceof ContributedItem) {
				final ContributedItem cem = (ContributedItem) model;
				contributeToContributedItem(cem);
				for (ContributorItem com : cem.getContributor()) {
					getController(com, createIfNotExisting, allowNoController);
				}
			return controller;
			}
		}
		return controller;
	}

	@SuppressWarnings("unchecked")
	public EObject getModel(IController controller){
		return controller.getModel();
	}

	@SuppressWarnings("unchecked")
	public <M extends EObject, I extends ISWTControlFactory<M>> List<Control> createSWTControl(ISWTControlFactory.UWL location, M model, Composite parent) {
		final List<Control> result = new ArrayList<Control>();

		Class clazz = null;
		if (model != null) {
			clazz = model.getClass();
		}
		UWLInceptionManager manager = new UWLInceptionManager(parent);
		for (ISWTControlFactory<M> factory : this
				.getFactories(ISWTControlFactory.class, clazz)) {
			try {
				factory.createGraphicalControl(location, model, manager);
			} catch (Exception e) {
				Activator.logger.error(e);
				// A failing factory leaves a red label with the exception text in its place; the
				// other factories still run.
				final Label label = new Label(parent, SWT.NONE);
				label.setBackground(SWTResourceManager.getColor(255, 0, 0));
				label.setText(e.toString());
			}
		}
		// Returns all children of parent, including any that existed before this call.
		result.addAll(Arrays.asList(manager.getChildren()));
		return result;
	}

	/**
	 * model must not be null. The count covers this model's own factories only; contributions made
	 * for its contributors are not added.
	 */
	public int contributeToMenu(EObject model, IContributionManager manager, UML location) {
		// Add the basic group in case of.
		if (manager.find(IMenuContributorFactory.MB_EDIT) == null) {
			manager.add(new Separator(IMenuContributorFactory.MB_EDIT));
		}
		if (manager.find(IMenuContributorFactory.MB_ADDITIONS) == null) {
			manager.add(new Separator(IMenuContributorFactory.MB_ADDITIONS));
		}
		if (manager.find(IMenuContributorFactory.MB_ADDITIONS_END) == null) {
			manager.add(new Separator(IMenuContributorFactory.MB_ADDITIONS_END));
		}
		int contributionCount = 0;
		List<IMenuContributorFactory> controllerFactoryList = getFactories(IMenuContributorFactory.class, model.getClass());
		for (IMenuContributorFactory factory : controllerFactoryList) {
			try {
				factory.contributeToMenu(manager, model, location);
				contributionCount++;
			} catch (Throwable e) {
				Activator.logger.error("Unable to contribute to menu for model" + model, e);
			}
		}
		if (model instanceof ContributedItem) {
			for (Iterator iterator = ((ContributedItem) model).getContributor().iterator(); iterator.hasNext();) {
				EObject contributor = (EObject) iterator.next();
				this.contributeToMenu(contributor, manager, location);
			}
		}
		return contributionCount;
	}

	public int contributeToToolBar(EObject model, ToolBar toolbar, UTBL location) {
		IToolBarManager4 manager = new IToolBarManager4(toolbar);
		return this.contributeToToolBar(model, manager, location);
	}

	/**
	 * Same rules as contributeToMenu, with one wrapper shared across the contributors.
	 */
	private int contributeToToolBar(EObject model, IToolBarManager4 manager, UTBL location) {
		int contributionCount = 0;
		List<IMenuContributorFactory> controllerFactoryList = getFactories(IMenuContributorFactory.class, model.getClass());
		for (IMenuContributorFactory factory : controllerFactoryList) {
			try {
				factory.contributeToToolBar(manager, model, location);
				contributionCount++;
			} catch (Throwable e) {
				Activator.logger.error("Unable to contribute to toolbar for model" + model, e);
			}
		}
		if (model instanceof ContributedItem) {
			for (Iterator iterator = ((ContributedItem) model).getContributor().iterator(); iterator.hasNext();) {
				EObject contributor = (EObject) iterator.next();
				this.contributeToToolBar(contributor, manager, location);
			}
		}
		return contributionCount;
	}

	/**
	 * Brings the item's contributors in line with its contribution factories, one per factory,
	 * matched by contribution ID. Existing contributors are reused, new ones are added, and those
	 * no factory claims are deleted.
	 */
	public void contributeToContributedItem(ContributedItem contributedItem) {
		System.out.println("FactoryManager>> Contributing to " + ModelManager.getInstance().getLabelProvider().getText(contributedItem));
		Map<String,ContributorItem> map = new HashMap<String,ContributorItem>();
		for(ContributorItem com:contributedItem.getContributor()){
			// With duplicate IDs the later contributor wins here; the earlier one stays in the
			// item and is not deleted.
			map.put(com.getContributionID(), com);
		}
		List<IContributionFactory> factories = FactoryManager.getInstance().getFactories(IContributionFactory.class, contributedItem.getClass());
		for (IContributionFactory factory : factories) {
			// Factories must return a non-null contributor.
			ContributorItem contributor = factory.createContributor(contributedItem);
			if(contributor.getContributionID()==null){
				// Without an ID, the EClass name becomes the ID.
				contributor.setContributionID(contributor.eClass().getName());
			}
			if(map.containsKey(contributor.getContributionID())){
				System.out.println("   - " + contributor.getContributionID() + " already existing");
				// The freshly built contributor is discarded in favour of the existing one, which
				// keeps its state.
				contributor =  map.remove(contributor.getContributionID());
			} else{
				System.out.println("   - " + contributor.getContributionID() + " added");
				contributedItem.getContributor().add(contributor);
			}
			// false only checks for an existing controller; a new one comes from the contribution
			// factory, not a controller factory.
			if (getController(contributor, false) == null) {
				try {
					Activator.logger.debug(0,"FactoryManager>> Create controller for " + contributor);
					IController controller = factory.createContributorController(contributor);
					mvcMap.put(contributor, controller);
				} catch (Exception e) {
					Activator.logger.error("Unable to build controller for model " + contributor.getClass().getCanonicalName(), e);
				}
			}
		}
		for(ContributorItem com:map.values()){
			System.out.println("   - " + com.getContributionID() + " deleted");
			// EcoreUtil.delete detaches the object from its container and removes references to
			// it.
			EcoreUtil.delete(com);
		}
	}
}
