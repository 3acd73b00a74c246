package org.d2002.mytrain.core.manager.model.externalresourcecontainer;

import java.io.File;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletResponse;

import org.d2002.mytrain.core.manager.model.ModelManager;
import org.d2002.mytrain.core.model.MyTrain.ExternalResourceDescriptor;
import org.d2002.mytrain.core.model.MyTrain.FileResourceDescriptor;
import org.d2002.swt.job.JobAnyWhere;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.client.service.JavaScriptExecutor;
import org.eclipse.rap.rwt.service.ServiceHandler;
import org.eclipse.rap.rwt.service.ServiceManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;

/**
 * Shows the external resources in the browser and hands files to it.
 */
public class ExternalResourceHelper {
	/** The larger side, in pixels, of an imported image. */
	public static final int DEFAULT_MAXIMAGESIZE = 1024;

	/** The side, in pixels, of a resource's thumbnail. */
	public static final int STAMP_SIZE = 64;

	private static final String SERVICE_ID = "org.d2002.mytrain.core.file";

	/** The files the browser may ask for, by their absolute path. */
	private static final Map<String, File> files = new ConcurrentHashMap<String, File>();

	private static final ServiceHandler fileServiceHandler = (request, response) -> {
		File file = files.get(request.getParameter("file"));
		if (file == null || !file.isFile()) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		response.setContentType(URLConnection.guessContentTypeFromName(file.getName()));
		if (request.getParameter("download") != null) {
			response.setHeader("Content-Disposition", "attachment; filename=\"" + file.getName() + "\"");
		}
		Files.copy(file.toPath(), response.getOutputStream());
	};

	/**
	 * A blank image.
	 */
	public static String getURLForMissingImage() {
		return "data:image/gif;base64,R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7";
	}

	/**
	 * Shows the resource in the browser, aligned as SWT aligns (SWT.FILL: fitted to the browser), or
	 * the image at missingUrl when its file is missing.
	 */
	public static void displayInBrowser(ExternalResourceDescriptor descriptor, Browser browser, int hAlign, int vAlign, String missingUrl) {
		File file = descriptor instanceof FileResourceDescriptor
				? ModelManager.getInstance().getResourceManager().getExternalResourceManager().getFile((FileResourceDescriptor) descriptor) : null;
		String url = file != null && file.isFile() ? getURL(file, false) : missingUrl;
		browser.setText("<html><body style=\"margin:0;height:100vh;display:flex;justify-content:" + align(hAlign) + ";align-items:" + align(vAlign)
				+ "\"><img src=\"" + url + "\" style=\"object-fit:contain;" + (hAlign == SWT.FILL ? "width:100%;" : "") + (vAlign == SWT.FILL ? "height:100%;" : "")
				+ "\"/></body></html>");
	}

	private static String align(int align) {
		return align == SWT.CENTER ? "center" : align == SWT.END || align == SWT.RIGHT || align == SWT.BOTTOM ? "flex-end" : "flex-start";
	}

	/**
	 * The URL at which the browser gets the file, as an attachment when download is true. Runs on
	 * a UI thread.
	 */
	public static String getURL(File file, boolean download) {
		files.put(file.getAbsolutePath(), file);
		ServiceManager manager = RWT.getServiceManager();
		manager.unregisterServiceHandler(SERVICE_ID);
		manager.registerServiceHandler(SERVICE_ID, fileServiceHandler);
		return manager.getServiceHandlerUrl(SERVICE_ID) + "&file=" + URLEncoder.encode(file.getAbsolutePath(), StandardCharsets.UTF_8) + (download ? "&download" : "");
	}

	/**
	 * Makes the browser of the job's user download the file (through a hidden frame, which no pop-up
	 * blocker stops).
	 */
	public static void download(IProgressMonitor monitor, final File file) throws Exception {
		JobAnyWhere.syncExec(monitor, shell -> {
			RWT.getClient().getService(JavaScriptExecutor.class).execute("var f = document.createElement('iframe'); f.style.display = 'none'; f.src = '"
					+ getURL(file, true) + "'; document.body.appendChild(f);");
			return null;
		});
	}
}
