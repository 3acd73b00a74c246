/*
 * A MultiStatus whose message can be built from a format string and whose plugin, code and
 * exception follow the most severe child added. It also treats INFO as OK and prints itself as an
 * indented tree of its children.
 */
package org.d2002.swt.util;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

public class ComposedStatus extends MultiStatus{
	
	
	/**
	 * Returns the most severe leaf, with ties going to the later child. A status with children is
	 * replaced by its chosen leaf, and its own severity is never compared. For children [WARNING
	 * leaf, ERROR node whose only child is an INFO leaf], the ERROR node reduces to INFO; since 1
	 * < 2, the WARNING leaf is returned.
	 */
	static public IStatus getDeeperStatus(IStatus status){
		IStatus res = status;
		int severity = IStatus.OK;
		for (IStatus child : status.getChildren()){
			child = getDeeperStatus(child);
			if (child.getSeverity()>=severity){
				severity = child.getSeverity();
				res = child;
			}
		}
		return res;
	}
	
	
	public ComposedStatus(String message) {
		this(IStatus.OK, message);
	}
	
	public ComposedStatus(String format, Object... args) {
		this(IStatus.OK, String.format(format, args));
	}
	
	public ComposedStatus(int severity, String message) {
		// Plugin id and code start out as those of OK_STATUS. The requested severity is set
		// afterwards, and add can raise it.
		super(Status.OK_STATUS.getPlugin(), Status.OK_STATUS.getCode(), message, null);
		setSeverity(severity);		
	}
	
	public ComposedStatus(int severity, String format, Object... args) {
		this(severity, String.format(format, args));
	}
	
	@Override
	public void add(IStatus status) {
		if (status==null) return;
		// Checked before super.add raises the severity. Because the test is >=, a later child of
		// equal severity takes over the exception, plugin and code.
		if (status.getSeverity()>=this.getSeverity()){
			this.setException(status.getException());
			this.setPlugin(status.getPlugin());
			this.setCode(status.getCode());
		}
		super.add(status);
	}
	
	
	@Override
	public boolean isOK() {
		if (super.isOK()) return true;
		if (getSeverity()==IStatus.INFO) return true;
		return false;
	}

	@Override
	public String toString() {
		return toString(0, this);
	}
	
	private String toString(int indent, IStatus status) {
		StringBuffer buffer = new StringBuffer();
		if (indent!=0){
			// Adds three spaces per level before " - "; depth 2 gives six spaces.
			buffer.append(String.format("%"+indent*3+"s - ", ""));
		}
		buffer.append(toString(status)+"\n");
		for(IStatus child : status.getChildren()){
			buffer.append(toString(indent+1, child));
		}
		return buffer.toString();
	}

	private String toString(IStatus status) {
		String severity = String.format("[%d]",status.getSeverity());
		// Severities not listed keep the numeric form, such as "[3]"; OK gets no tag at all.
		switch (status.getSeverity()) {
		case IStatus.OK: severity = ""; break;
		case IStatus.INFO: severity = "[I]"; break;
		case IStatus.WARNING: severity = "[W]"; break;
		case IStatus.ERROR: severity = "[E]"; break;
		case IStatus.CANCEL: severity = "[C]"; break;
		}
		
		if (status.getException()!=null) return String.format("%s %s : %s (%d %s)",severity, status.getMessage(), status.getException().getLocalizedMessage(), status.getCode(), status.getPlugin());
		else return String.format("%s %s (%d %s)",severity, status.getMessage(), status.getCode(), status.getPlugin());
	}

}
