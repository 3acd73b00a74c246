package org.d2002.mytrain.core.manager.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.d2002.mytrain.core.Activator;
import org.d2002.mytrain.core.manager.model.externalresourcecontainer.ExternalResourceHelper;
import org.d2002.mytrain.core.manager.model.externalresourcecontainer.ExternalResourceManager;
import org.d2002.mytrain.core.manager.model.objectcontainer2.FolderedObjectContainerController;
import org.d2002.mytrain.core.manager.model.objectcontainer2.IObjectContainerController;
import org.d2002.mytrain.core.manager.model.objectcontainer2.ObjectContainerManager2;
import org.d2002.mytrain.core.model.MyTrain.ExternalResourceDescriptor;
import org.d2002.mytrain.core.model.MyTrain.MyTrainFactory;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.d2002.mytrain.core.model.MyTrain.ObjectFolder;
import org.d2002.swt.job.JobAnyWhere;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * The database: one XMI file per object container in the database folder (cube/SDMUs.xmi for the
 * container of path "cube/SDMUs"), and the files of the external resources in its folder "files".
 * The core adds two containers: "Ressources" (the external resource descriptors) and "Corbeille"
 * (the trash box).
 */
public class ModelResourceManager {
	/**
	 * Each object keeps one id in the files, so that the references between files follow it.
	 */
	private static final Resource.Factory RESOURCE_FACTORY = new XMIResourceFactoryImpl() {
		@Override
		public Resource createResource(URI uri) {
			return new XMIResourceImpl(uri) {
				@Override
				protected boolean useUUIDs() {
					return true;
				}
			};
		}
	};

	private final File database;
	private final ResourceSet resourceSet;
	private final ObjectContainerManager2 objectContainerManager2;
	private final ExternalResourceManager externalResourceManager;
	private final FolderedObjectContainerController trashBox = new FolderedObjectContainerController("trash", "Corbeille", "Corbeille", null);

	/**
	 * Loads the containers, or creates those that the database does not hold yet.
	 * 
	 * @param bucket the server folder that importResourceBucket reads
	 */
	public ModelResourceManager(ResourceSet resourceSet, File database, File bucket, List<IObjectContainerController> objectContainers) {
		this.database = database;
		this.resourceSet = resourceSet;
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xmi", RESOURCE_FACTORY);
		FolderedObjectContainerController resources = new FolderedObjectContainerController("resources", "Ressources", "Ressources", null) {
			@Override
			public boolean acceptItem(ObjectFolder folder, EObject item) {
				return item instanceof ExternalResourceDescriptor;
			}
		};
		trashBox.setAcceptSubFolder(true);
		List<IObjectContainerController> containers = new ArrayList<IObjectContainerController>(objectContainers);
		containers.add(resources);
		containers.add(trashBox);
		objectContainerManager2 = new ObjectContainerManager2(containers);
		externalResourceManager = new ExternalResourceManager(resources, new File(database, "files"), bucket);
		for (IObjectContainerController container : containers) {
			container.setModel(load(resourceSet, container));
		}
	}

	private ObjectFolder load(ResourceSet set, IObjectContainerController container) {
		File file = new File(database, container.getPath() + ".xmi");
		URI uri = URI.createFileURI(file.getAbsolutePath());
		Resource resource = file.exists() ? set.getResource(uri, true) : set.createResource(uri);
		resource.setTrackingModification(true);
		if (resource.getContents().isEmpty()) {
			ObjectFolder folder = MyTrainFactory.eINSTANCE.createObjectFolder();
			folder.eSet(MyTrainPackage.Literals.OBJECT_FOLDER__NAME, container.getLabel());
			resource.getContents().add(folder);
		}
		return (ObjectFolder) resource.getContents().get(0);
	}

	/**
	 * Writes the files of the modified containers, or of every container when full.
	 */
	public IStatus save(IProgressMonitor monitor, boolean full, boolean silent) throws IOException {
		int count = 0;
		for (Resource resource : new ArrayList<Resource>(resourceSet.getResources())) {
			if (full || resource.isModified()) {
				resource.save(null);
				count++;
			}
		}
		return Activator.logger.createOKStatus("%d fichier(s) de la base de données enregistré(s)", count);
	}

	/**
	 * Saves, then zips the database folder; unless silent, the user's browser downloads the zip.
	 */
	public IStatus exportDatabase(IProgressMonitor monitor, boolean silent) throws Exception {
		save(monitor, false, true);
		File archive = File.createTempFile("mytrain-database-", ".zip");
		archive.deleteOnExit();
		Path root = database.toPath();
		List<Path> files;
		try (Stream<Path> walk = Files.walk(root)) {
			files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
		}
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
			for (Path file : files) {
				zip.putNextEntry(new ZipEntry(root.relativize(file).toString().replace(File.separatorChar, '/')));
				Files.copy(file, zip);
				zip.closeEntry();
			}
		}
		if (!silent) {
			ExternalResourceHelper.download(monitor, archive);
		}
		return Activator.logger.createOKStatus("Base de données exportée dans %s", archive);
	}

	/**
	 * Replaces the database folder by the content of a zip made by exportDatabase, after the user's
	 * confirmation unless silent, and puts the restored content into the containers.
	 */
	public IStatus importDatabase(IProgressMonitor monitor, File archive, boolean silent) throws Exception {
		try (ZipFile zip = new ZipFile(archive)) {
			List<? extends ZipEntry> entries = Collections.list(zip.entries());
			if (entries.stream().noneMatch(entry -> entry.getName().endsWith(".xmi"))) {
				return Activator.logger.createERRORStatus("%s n'est pas une archive de la base de données", archive.getName());
			}
			if (!silent && !JobAnyWhere.openConfirm(monitor, "Import/Restoration des données", "Les données actuelles seront remplacées par celles de %s.", archive.getName())) {
				return Status.CANCEL_STATUS;
			}
			database.mkdirs();
			try (Stream<Path> walk = Files.walk(database.toPath())) {
				walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
			for (ZipEntry entry : entries) {
				if (!entry.isDirectory()) {
					File file = new File(database, entry.getName());
					file.getParentFile().mkdirs();
					try (InputStream in = zip.getInputStream(entry)) {
						Files.copy(in, file.toPath());
					}
				}
			}
		}
		reload();
		save(monitor, true, true);
		return Activator.logger.createOKStatus("Données restaurées de %s", archive.getName());
	}

	/**
	 * Loads the database folder apart and moves its content into the containers' folders, which
	 * stay the ones that the program shows.
	 */
	private void reload() {
		ResourceSet loaded = new ResourceSetImpl();
		loaded.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xmi", RESOURCE_FACTORY);
		List<ObjectFolder> folders = new ArrayList<ObjectFolder>();
		for (IObjectContainerController container : objectContainerManager2.getObjectContainers()) {
			folders.add(load(loaded, container));
		}
		EcoreUtil.resolveAll(loaded);
		for (IObjectContainerController container : objectContainerManager2.getObjectContainers()) {
			ObjectFolder folder = folders.remove(0);
			for (EStructuralFeature feature : folder.eClass().getEAllStructuralFeatures()) {
				Object value = folder.eGet(feature);
				container.getModel().eSet(feature, feature.isMany() ? new ArrayList<Object>((Collection<?>) value) : value);
			}
		}
	}

	/**
	 * Deletes for good the items of the trash box and every reference to them, after the user's
	 * confirmation unless silent.
	 */
	public IStatus sweepTrashBox(IProgressMonitor monitor, boolean silent) throws IOException {
		List<EObject> items = new ArrayList<EObject>(trashBox.getModel().getItems());
		if (!silent && !items.isEmpty() && !JobAnyWhere.openConfirm(monitor, "Gestion de la corbeille", "Supprimer définitivement les %d objet(s) de la corbeille ?", items.size())) {
			return Status.CANCEL_STATUS;
		}
		for (EObject item : items) {
			EcoreUtil.delete(item, true);
		}
		save(monitor, false, true);
		return Activator.logger.createOKStatus("%d objet(s) supprimé(s) de la corbeille", items.size());
	}

	public ExternalResourceManager getExternalResourceManager() {
		return externalResourceManager;
	}

	public ObjectContainerManager2 getObjectContainerManager2() {
		return objectContainerManager2;
	}
}
