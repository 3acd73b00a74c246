/*
 * Re-exports the JFace dialog constants under this package, adding nothing.
 */
package org.d2002.crossplatform.eclipse.jface.dialogs;

public class IDialogConstants extends org.eclipse.jface.dialogs.IDialogConstants {

}
