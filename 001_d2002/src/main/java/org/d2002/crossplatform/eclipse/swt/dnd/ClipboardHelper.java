/*
 * Clipboard access for image data, file paths and text, where each operation only prints a
 * not-implemented notice to standard error. Getters return null and setters discard their
 * argument.
 */
package org.d2002.crossplatform.eclipse.swt.dnd;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;

public class ClipboardHelper {

	/**
	 * The display is accepted but not kept, so instances hold no state.
	 */
	public ClipboardHelper(Display display){
	}
	
	public ImageData getImageDataContent() {
		System.err.println("ClipboardHelper.getImageDataContent() not implemented on RAP");
		return null;
	}

	public void setImageDataContent(ImageData imageData) {
		System.err.println("ClipboardHelper.setImageDataContent() not implemented on RAP");
		
	}

	public String[] getFileContent() {
		System.err.println("ClipboardHelper.getFileContent() not implemented on RAP");
		return null;
	}

	public void setFileContent(String[] paths) {
		System.err.println("ClipboardHelper.setFileContent() not implemented on RAP");
	}

	public String getTextContent() {
		System.err.println("ClipboardHelper.getTextContent() not implemented on RAP");
		return null;
	}

	public void setTextContent(String text) {
		System.err.println("ClipboardHelper.setTextContent() not implemented on RAP");
		

	}	

	
}
