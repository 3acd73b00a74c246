package org.d2002.mytrain.core.manager.model.externalresourcecontainer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.d2002.mytrain.core.Activator;
import org.d2002.mytrain.core.manager.model.objectcontainer2.IObjectContainerController;
import org.d2002.mytrain.core.model.MyTrain.FileResourceDescriptor;
import org.d2002.mytrain.core.model.MyTrain.MyTrainFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;

/**
 * The external resources (images, documents): their files are kept in a folder of the database and
 * each one is registered as a FileResourceDescriptor in the resource container.
 */
public class ExternalResourceManager {
	private final IObjectContainerController container;
	private final File folder;
	private final File bucket;

	/**
	 * @param folder where the resource files are kept
	 * @param bucket the server folder whose files importResourceBucket registers
	 */
	public ExternalResourceManager(IObjectContainerController container, File folder, File bucket) {
		this.container = container;
		this.folder = folder;
		this.bucket = bucket;
	}

	/**
	 * Registers every file of the zip archive, under its path in the archive.
	 */
	public IStatus importResourceArchive(IProgressMonitor monitor, File archive, int maxImageSize, RegistrationPolicy policy) throws IOException {
		int count = 0;
		try (ZipFile zip = new ZipFile(archive)) {
			for (ZipEntry entry : Collections.list(zip.entries())) {
				if (!entry.isDirectory()) {
					try (InputStream in = zip.getInputStream(entry)) {
						count += register(entry.getName(), in, maxImageSize, policy);
					}
				}
			}
		}
		return Activator.logger.createOKStatus("%d ressource(s) importée(s) de %s", count, archive.getName());
	}

	/**
	 * Registers every file of the bucket folder, under its path in the folder; the folder is
	 * created when missing.
	 */
	public IStatus importResourceBucket(IProgressMonitor monitor, int maxImageSize, RegistrationPolicy policy) throws IOException {
		bucket.mkdirs();
		List<Path> files;
		try (Stream<Path> walk = Files.walk(bucket.toPath())) {
			files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
		}
		int count = 0;
		for (Path file : files) {
			try (InputStream in = Files.newInputStream(file)) {
				count += register(bucket.toPath().relativize(file).toString().replace(File.separatorChar, '/'), in, maxImageSize, policy);
			}
		}
		return Activator.logger.createOKStatus("%d ressource(s) importée(s) de %s", count, bucket);
	}

	public File getFile(FileResourceDescriptor descriptor) {
		return new File(folder, descriptor.getFileName());
	}

	/**
	 * Stores the file and registers it, unless it is registered already and the policy keeps it.
	 * 
	 * @return 1 when the file is stored, else 0
	 */
	private int register(String name, InputStream in, int maxImageSize, RegistrationPolicy policy) throws IOException {
		FileResourceDescriptor descriptor = null;
		for (TreeIterator<EObject> iterator = container.getModel().eAllContents(); iterator.hasNext();) {
			EObject item = iterator.next();
			if (item instanceof FileResourceDescriptor && name.equals(((FileResourceDescriptor) item).getFileName())) {
				descriptor = (FileResourceDescriptor) item;
			}
		}
		if (descriptor != null && policy.getPolicy(name) != ERegistrationPolicy.REPLACE) {
			return 0;
		}
		File file = new File(folder, name);
		file.getParentFile().mkdirs();
		store(in.readAllBytes(), file, maxImageSize);
		if (descriptor == null) {
			descriptor = MyTrainFactory.eINSTANCE.createFileResourceDescriptor();
			descriptor.setFileName(name);
			container.getModel().getItems().add(descriptor);
		}
		return 1;
	}

	/**
	 * Writes the file; an image larger than maxImageSize is scaled down so that its larger side is
	 * maxImageSize.
	 */
	private static void store(byte[] data, File file, int maxImageSize) throws IOException {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
		if (image != null && Math.max(image.getWidth(), image.getHeight()) > maxImageSize) {
			double scale = (double) maxImageSize / Math.max(image.getWidth(), image.getHeight());
			int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
			int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
			BufferedImage scaled = new BufferedImage(width, height, image.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = scaled.createGraphics();
			graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			graphics.drawImage(image, 0, 0, width, height, null);
			graphics.dispose();
			String format = file.getName().substring(file.getName().lastIndexOf('.') + 1);
			if (ImageIO.write(scaled, format, file)) {
				return;
			}
		}
		Files.write(file.toPath(), data);
	}
}
