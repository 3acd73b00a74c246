package org.d2002.stubs.signin;

import java.util.Arrays;

/**
 * Stand-in (stubs/) for the servlet container's sign-in, which is not rebuilt here: the user holds
 * the roles that the system property mytrain.roles lists, separated by commas (launch.sh passes the
 * environment variable MYTRAIN_ROLES).
 */
public class SignIn {

	public static boolean isUserInRole(String role) {
		return Arrays.asList(System.getProperty("mytrain.roles", "").split("\\s*,\\s*")).contains(role);
	}
}
