/*
 * Replays a recorded text file as controller messages. The constructor requires the file scheme
 * and converts the URI to a File, and open opens a reader, consumes the first line and starts a
 * thread running run. run forwards each non-empty line to the controller's processMessage, pausing
 * MESSAGE_PERIODICITY between reads. pollingThread is shared state: non-null means open, run
 * clears it on exit, and close spins until that happens. A read or forward failure closes the
 * stream and reports a ConnectionLostException to the controller.
 */
package org.d2002.mytrain.cube.sdmu.controller.connector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.security.InvalidParameterException;

import org.d2002.mytrain.cube.sdmu.controller.ISdmuController;
import org.d2002.mytrain.cube.sdmu.controller.exception.ConnectionLostException;
import org.d2002.swt.job.JobAnyWhere;
import org.d2002.util.misc.Misc;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;

public class FileConnector extends AbstractSDMUConnector implements Runnable {

	public static final String URL_SCHEME = "file";

	private File file = null;

	// Polling
	private volatile Thread pollingThread = null;
	private volatile boolean stop = false;

	// Reader
	private InputStream inputStream = null;
	private BufferedReader inputBuffer = null;

	public FileConnector(ISdmuController controller, URI uri) {
		super(controller);
		// A differing scheme fails the assertion; a URI with no scheme makes getScheme return null
		// and equals throw a NullPointerException.
		Assert.isTrue(uri.getScheme().equals(URL_SCHEME),
				"Invalid URL scheme : " + uri);
		try {

			// Extract file
			this.file = new File(uri);
			System.out.println("FileConnector URL = " + this.file.toURI().toURL());

		} catch (Exception e) {
			// File(URI) throws for URIs that are not absolute, are opaque, or carry an authority,
			// query or fragment; any such failure is rethrown as InvalidParameterException.
			throw new InvalidParameterException("Invalid URL value: "
					+ e.getMessage());
		}

	}

	@Override
	public void open(IProgressMonitor monitor) throws Exception {
		try {

			this.inputStream = new FileInputStream(this.file);
			this.inputBuffer = new BufferedReader(new InputStreamReader(
					this.inputStream));

			// Read first line
			String lineRead = this.inputBuffer.readLine();
			// The first line is consumed here, so run never forwards it; an empty file makes
			// readLine return null and split throw, which lands in the catch below.
			String[] data = lineRead.split(";");

			// Start polling
			this.stop = false;
			this.pollingThread = new Thread(this);
			this.pollingThread.start();

		} catch (Exception e) {
			// On any failure the stream is closed if it was created, an error dialog is shown
			// through the monitor, and the exception is rethrown.
			if (this.inputStream != null) {
				this.inputStream.close();
			}
			JobAnyWhere.openError(monitor, "MyCube",
					"Erreur durant l'ouverture de l'enregisrement");

			// in any case rethrow
			throw e;
		}
	}

	@Override
	public void close(IProgressMonitor monitor) {
		// Blocks until run() clears pollingThread, polling every 50 ms. The interrupt cuts the
		// current wait short.
		this.stop = true;
		if (this.pollingThread != null) {
			this.pollingThread.interrupt();
			while (!(this.pollingThread == null)) {
				Misc.waitTimeout(50);
			}
		}
	}

	@Override
	public boolean isOpen() {
		if (this.pollingThread != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void resetDistance() {
	}

	@Override
	public void resetError() {
	}

	// -------------------------------------------------------------------------
	//
	// Polling server
	//
	// -------------------------------------------------------------------------
	@Override
	public void run() {
		String lineRead = "";
		try {
			while (!this.stop) {
				try {

					// Reading
					lineRead = null;
					// Blank lines set null and keep looping; when the reader has nothing ready the
					// loop exits with an empty string, which is then forwarded like a real line.
					while (lineRead == null) {
						if (this.inputBuffer.ready()) {
							lineRead = this.inputBuffer.readLine();
							if (lineRead.length() == 0) {
								lineRead = null;
							}
						} else {
							lineRead = "";
						}
					}

					// tempo
					synchronized (this) {
						// The timed wait releases this monitor, and the interrupt sent by close
						// ends it early with InterruptedException so the loop rechecks stop.
						this.wait(ISdmuController.MESSAGE_PERIODICITY);
					}

					// Skips the forward when close was requested during the wait.
					if (!this.stop) {
						this.getSDMUController().processMessage(lineRead);
					}
				}

				catch (InterruptedException e) {
					// Thread was stopped => nothing to do
				}

				catch (Exception ex) {
					// Close input stream
					this.inputStream.close();
					// Clearing pollingThread after reporting the loss lets a waiting close return
					// and makes isOpen report false.
					this.getSDMUController().processException(
							new ConnectionLostException(ex));
					this.pollingThread = null;
					return;
				}
			}

			// Close input stream
			this.inputStream.close();
			// Normal exit after stop also clears pollingThread, which is what close is spinning
			// on.
			this.pollingThread = null;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
