package org.eclipse.emf.edit.ui.dnd;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Stand-in (stubs/) for the EMF edit UI class of this name, which no registry serves for RAP: a
 * drag and drop inside the server hands on the dragged objects themselves.
 */
public class LocalTransfer extends ByteArrayTransfer {

	private static final String TYPE_NAME = "local-transfer-format"; //$NON-NLS-1$
	private static final int TYPE_ID = registerType(TYPE_NAME);
	private static final LocalTransfer INSTANCE = new LocalTransfer();

	public static LocalTransfer getInstance() {
		return INSTANCE;
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] { TYPE_ID };
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] { TYPE_NAME };
	}

	@Override
	public void javaToNative(Object object, TransferData transferData) {
		transferData.data = object;
	}

	@Override
	public Object nativeToJava(TransferData transferData) {
		return transferData.data;
	}

	@Override
	protected boolean validate(Object object) {
		return object != null;
	}
}
