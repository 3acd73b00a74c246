package org.d2002.mytrain.core.rwt;

import org.d2002.stubs.signin.SignIn;
import org.eclipse.rap.rwt.RWT;

/**
 * The rights of the user of the current UI session.
 */
public class UserRightsHelper {

	/**
	 * Asks the request (the servlet container's sign-in), then the sign-in stand-in. Runs on a UI
	 * thread.
	 */
	public static boolean isUserInRole(String role) {
		return RWT.getRequest().isUserInRole(role) || SignIn.isUserInRole(role);
	}
}
