package org.d2002.mytrain.core.manager.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.d2002.mytrain.core.Activator;
import org.d2002.mytrain.core.manager.factory.FactoryManager;
import org.d2002.mytrain.core.manager.model.objectcontainer2.IObjectContainerController;
import org.d2002.mytrain.core.manager.model.objectcontainer2.IObjectContainerFactory;
import org.d2002.mytrain.core.manager.platform.EHWPlatformLifeCyleState;
import org.d2002.mytrain.core.manager.platform.HWPlatformManager;
import org.d2002.mytrain.core.model.MyTrain.ContributedItem;
import org.d2002.mytrain.core.model.MyTrain.ObjectFolder;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProvider;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;

/**
 * Owns the database of the server: one resource set and editing domain shared by every UI
 * session, their labels, and the resource manager that loads and saves the database in
 * HWPlatformManager's database folder.
 * <br />
 * ModelManager is a singleton, you can get the sole instance with the static method getInstance().
 */
public class ModelManager {
	private static ModelManager instance;

	private final ComposedAdapterFactory adapterFactory = createAdapterFactory();
	private final ILabelProvider labelProvider;
	private final AdapterFactoryEditingDomain editingDomain;
	private ModelResourceManager resourceManager;

	public static synchronized ModelManager getInstance() {
		if (instance == null) {
			new ModelManager();
		}
		return instance;
	}

	private ModelManager() {
		// Set first, as FactoryManager and HWPlatformManager do: what runs below may ask for the
		// instance.
		instance = this;
		labelProvider = new AdapterFactoryLabelProvider(adapterFactory);
		editingDomain = new AdapterFactoryEditingDomain(adapterFactory, new BasicCommandStack()) {
			/**
			 * An object container takes only the items it accepts.
			 */
			@Override
			public Command createCommand(Class<? extends Command> commandClass, CommandParameter parameter) {
				if (commandClass == AddCommand.class && parameter.getOwner() instanceof ObjectFolder
						&& !resourceManager.getObjectContainerManager2().accept((ObjectFolder) parameter.getOwner(), parameter.getCollection())) {
					return UnexecutableCommand.INSTANCE;
				}
				return super.createCommand(commandClass, parameter);
			}
		};
		List<IObjectContainerController> containers = new ArrayList<IObjectContainerController>();
		for (IObjectContainerFactory factory : FactoryManager.getInstance().getFactoriesByFactoryInterface(IObjectContainerFactory.class)) {
			containers.addAll(factory.createObjectContainers());
		}
		final HWPlatformManager platform = HWPlatformManager.getInstance();
		resourceManager = new ModelResourceManager(editingDomain.getResourceSet(), platform.getDataBasePath(), new File(platform.getRootPath(), "bucket"), containers);
		// The contributors of the items exist before anything asks for them.
		List<ContributedItem> contributedItems = new ArrayList<ContributedItem>();
		for (TreeIterator<?> iterator = editingDomain.getResourceSet().getAllContents(); iterator.hasNext();) {
			Object item = iterator.next();
			if (item instanceof ContributedItem) {
				contributedItems.add((ContributedItem) item);
			}
		}
		for (ContributedItem item : contributedItems) {
			FactoryManager.getInstance().getController(item, true, true);
		}
		platform.addRunnableOnLifeCycleChange(EHWPlatformLifeCyleState.SHUTINGDOWN, () -> {
			try {
				resourceManager.save(new NullProgressMonitor(), true, true);
			} catch (Exception e) {
				Activator.logger.error(e);
			}
		});
		platform.notifyApplicationLoaded();
	}

	/**
	 * The reflective factory hands one item provider to every object, and that provider keeps what a
	 * call works out in its fields: here it answers one thread at a time, as every UI session and job
	 * asks it.
	 */
	static ComposedAdapterFactory createAdapterFactory() {
		return new ComposedAdapterFactory(new AdapterFactory[] { new ResourceItemProviderAdapterFactory(), new ReflectiveItemProviderAdapterFactory() {
			{
				reflectiveItemProviderAdapter = new ReflectiveItemProvider(this) {
					@Override
					public synchronized Collection<?> getChildren(Object object) {
						return super.getChildren(object);
					}

					@Override
					protected synchronized Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
						return super.getChildrenFeatures(object);
					}
				};
			}
		} });
	}

	public ModelResourceManager getResourceManager() {
		return resourceManager;
	}

	public AdapterFactoryEditingDomain getEditingDomain() {
		return editingDomain;
	}

	public ILabelProvider getLabelProvider() {
		return labelProvider;
	}
}
