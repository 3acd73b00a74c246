/*
 * Drives ModelResourceManager over temporary database and bucket folders: fast and full saves, zip
 * export and import, trash sweeping, import of image archives and bucket files, and which items a
 * container accepts. Each test gets a fresh manager with no extra containers. Opening a second
 * manager on the same folder reads back what the first one saved, which is how persistence is
 * checked. Containers are reached by name (Ressources, Corbeille or SDMU), and descriptors are
 * always added to Ressources.
 */
package org.d2002.mytrain.core.manager.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.d2002.mytrain.core.manager.model.externalresourcecontainer.ERegistrationPolicy;
import org.d2002.mytrain.core.manager.model.externalresourcecontainer.RegistrationPolicy;
import org.d2002.mytrain.core.manager.model.objectcontainer2.FolderedObjectContainerController;
import org.d2002.mytrain.core.manager.model.objectcontainer2.IObjectContainerController;
import org.d2002.mytrain.core.model.MyTrain.FileResourceDescriptor;
import org.d2002.mytrain.core.model.MyTrain.MyTrainFactory;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.d2002.mytrain.core.model.MyTrain.ObjectFolder;
import org.d2002.util.misc.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.edit.command.DragAndDropCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/**
 * The database jobs of the seven commands, on a database folder of the test.
 */
public class ModelResourceManagerTest {
	/**
	 * Fresh database and bucket folders for each test, deleted afterwards.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private final IProgressMonitor monitor = new NullProgressMonitor();
	private File database;
	private File bucket;
	private ModelResourceManager manager;

	@BeforeClass
	public static void loadLogger() throws ClassNotFoundException {
		// Loading Logger while Platform is mocked with deep stubs means any Platform call in its
		// static initialisation gets mock answers; a class is initialised only once, so later
		// tests use it without the mock.
		try (MockedStatic<Platform> platform = Mockito.mockStatic(Platform.class, Mockito.RETURNS_DEEP_STUBS)) {
			Class.forName(Logger.class.getName());
		}
	}

	@Before
	public void open() throws Exception {
		database = temp.newFolder("database");
		bucket = temp.newFolder("bucket");
		manager = open(Collections.emptyList());
	}

	private ModelResourceManager open(List<IObjectContainerController> containers) {
		// A new ResourceSetImpl each time, so a reopened manager loads from the files and starts
		// with no resources already in memory.
		return new ModelResourceManager(new ResourceSetImpl(), database, bucket, containers);
	}

	private ObjectFolder folder(String name) {
		return manager.getObjectContainerManager2().getObjectContainerByName(name).getModel();
	}

	private FileResourceDescriptor descriptor(String fileName) {
		FileResourceDescriptor descriptor = MyTrainFactory.eINSTANCE.createFileResourceDescriptor();
		descriptor.setFileName(fileName);
		folder("Ressources").getItems().add(descriptor);
		return descriptor;
	}

	@Test
	public void fastSaveWritesTheModifiedContainersAndFullSaveAll() throws Exception {
		// An extra container stored under cube/SDMUs, which the first save writes as
		// cube/SDMUs.xmi next to trash.xmi.
		List<IObjectContainerController> sdmu = Arrays.asList(new FolderedObjectContainerController("cube/SDMUs", "SDMU", "SDMU", null));
		manager = open(sdmu);
		manager.save(monitor, false, false);
		File sdmus = new File(database, "cube/SDMUs.xmi");
		File trash = new File(database, "trash.xmi");
		assertTrue(sdmus.isFile() && trash.isFile());
		// Timestamps are set to 0 so that any rewrite shows up as a later time.
		sdmus.setLastModified(0);
		trash.setLastModified(0);
		folder("SDMU").getItems().add(MyTrainFactory.eINSTANCE.createObjectFolder());
		// A fast save rewrites only the changed SDMU container; trash.xmi keeps its 0 timestamp.
		manager.save(monitor, false, false);
		assertTrue(sdmus.lastModified() > 0);
		assertEquals(0, trash.lastModified());
		// A full save writes every container, the trash included.
		manager.save(monitor, true, false);
		assertTrue(trash.lastModified() > 0);
		// Reopening shows the added folder was saved.
		manager = open(sdmu);
		assertEquals(1, folder("SDMU").getItems().size());
	}

	@Test
	public void theExportedZipRestoresTheDatabase() throws Exception {
		ObjectFolder trash = folder("Corbeille");
		FileResourceDescriptor image = descriptor("a.png");
		trash.eSet(MyTrainPackage.Literals.OBJECT_FOLDER__IMAGE, image);
		IStatus exported = manager.exportDatabase(monitor, true);
		// The archive path is the status message from its first file separator on: some text
		// followed by /tmp/x/db.zip gives /tmp/x/db.zip.
		File archive = new File(exported.getMessage().substring(exported.getMessage().indexOf(File.separatorChar)));

		// Both changes come after the export, so the import must undo them.
		image.setFileName("b.png");
		trash.eSet(MyTrainPackage.Literals.OBJECT_FOLDER__IMAGE, null);
		assertTrue(manager.importDatabase(monitor, archive, true).isOK());
		// The import restores contents into the same Corbeille object instead of replacing it, and
		// the image reference points again at the restored descriptor.
		assertSame(trash, folder("Corbeille"));
		FileResourceDescriptor restored = (FileResourceDescriptor) folder("Ressources").getItems().get(0);
		assertEquals("a.png", restored.getFileName());
		assertSame(restored, trash.eGet(MyTrainPackage.Literals.OBJECT_FOLDER__IMAGE));

		// A zip with no database in it: the import must fail with ERROR and leave the database
		// files in place.
		File notADatabase = temp.newFile("other.zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(notADatabase))) {
			zip.putNextEntry(new ZipEntry("readme.txt"));
		}
		assertEquals(IStatus.ERROR, manager.importDatabase(monitor, notADatabase, true).getSeverity());
		assertTrue(new File(database, "trash.xmi").isFile());
	}

	@Test
	public void sweepingDeletesTheTrashBoxItemsAndTheReferencesToThem() throws Exception {
		FileResourceDescriptor image = descriptor("a.png");
		// Brought to the trash box as the navigator's drop does.
		EditingDomain domain = new AdapterFactoryEditingDomain(ModelManager.createAdapterFactory(), new BasicCommandStack());
		// Location 0.5 drops onto the middle of Corbeille, so the descriptor is moved in as one of
		// its items.
		domain.getCommandStack().execute(DragAndDropCommand.create(domain, folder("Corbeille"), 0.5f, DragAndDropCommand.DROP_MOVE, DragAndDropCommand.DROP_MOVE, Arrays.asList(image)));
		assertEquals(Arrays.asList(image), folder("Corbeille").getItems());
		// A reference from outside the trash to the trashed item; sweeping must clear it as well
		// as delete the item.
		folder("Ressources").eSet(MyTrainPackage.Literals.OBJECT_FOLDER__IMAGE, image);
		manager.sweepTrashBox(monitor, true);
		assertTrue(folder("Corbeille").getItems().isEmpty());
		assertNull(folder("Ressources").eGet(MyTrainPackage.Literals.OBJECT_FOLDER__IMAGE));
		// Reopening checks that the sweep was saved.
		manager = open(Collections.emptyList());
		assertTrue(folder("Corbeille").getItems().isEmpty());
	}

	@Test
	public void theImagesOfAnArchiveBecomeDescriptorsAtMostMaxImageSize() throws Exception {
		File archive = temp.newFile("library.zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
			zip.putNextEntry(new ZipEntry("signals/red.png"));
			// A 200 by 100 PNG inside the zip, under signals/red.png.
			ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB), "png", zip);
		}
		RegistrationPolicy keep = new RegistrationPolicy(ERegistrationPolicy.KEEP);
		// With a maximum of 50 the image is scaled keeping its ratio: 200 down to 50 is a factor
		// of 0.25, so 100 becomes 25.
		manager.getExternalResourceManager().importResourceArchive(monitor, archive, 50, keep);
		FileResourceDescriptor descriptor = (FileResourceDescriptor) folder("Ressources").getItems().get(0);
		assertEquals("signals/red.png", descriptor.getFileName());
		BufferedImage stored = ImageIO.read(manager.getExternalResourceManager().getFile(descriptor));
		assertEquals(50, stored.getWidth());
		assertEquals(25, stored.getHeight());
		// Importing again with KEEP and a larger maximum adds no descriptor and leaves the stored
		// file 50 wide.
		manager.getExternalResourceManager().importResourceArchive(monitor, archive, 100, keep);
		assertEquals(1, folder("Ressources").getItems().size());
		assertEquals(50, ImageIO.read(manager.getExternalResourceManager().getFile(descriptor)).getWidth());
	}

	@Test
	public void theBucketFilesAreRegisteredOnceAndReplaced() throws Exception {
		Files.write(new File(bucket, "notice.txt").toPath(), "v1".getBytes());
		RegistrationPolicy replace = new RegistrationPolicy(ERegistrationPolicy.REPLACE);
		// With REPLACE, the second import of the same file name updates the stored content and
		// keeps a single descriptor.
		manager.getExternalResourceManager().importResourceBucket(monitor, 50, replace);
		Files.write(new File(bucket, "notice.txt").toPath(), "v2".getBytes());
		manager.getExternalResourceManager().importResourceBucket(monitor, 50, replace);
		assertEquals(1, folder("Ressources").getItems().size());
		FileResourceDescriptor descriptor = (FileResourceDescriptor) folder("Ressources").getItems().get(0);
		assertEquals("v2", new String(Files.readAllBytes(manager.getExternalResourceManager().getFile(descriptor).toPath())));
	}

	@Test
	public void aContainerTakesOnlyTheItemsItAccepts() {
		ObjectFolder resources = folder("Ressources");
		EObject subFolder = MyTrainFactory.eINSTANCE.createObjectFolder();
		// Ressources takes descriptors but neither alarm occurrences nor folders, while Corbeille
		// takes a folder.
		assertTrue(manager.getObjectContainerManager2().accept(resources, Arrays.asList(MyTrainFactory.eINSTANCE.createFileResourceDescriptor())));
		assertFalse(manager.getObjectContainerManager2().accept(resources, Arrays.asList(MyTrainFactory.eINSTANCE.createAlarmOccurence())));
		assertFalse(manager.getObjectContainerManager2().accept(resources, Arrays.asList(subFolder)));
		assertTrue(manager.getObjectContainerManager2().accept(folder("Corbeille"), Arrays.asList(subFolder)));
	}
}
