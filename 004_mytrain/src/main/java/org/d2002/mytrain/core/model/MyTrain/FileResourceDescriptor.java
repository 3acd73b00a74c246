package org.d2002.mytrain.core.model.MyTrain;

/**
 * An external resource stored as a file.
 */
public interface FileResourceDescriptor extends ExternalResourceDescriptor {
	String getFileName();

	void setFileName(String value);
}
