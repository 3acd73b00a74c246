/*
 * Checks that command handlers are enabled by role, with the mytrain.roles system property and the
 * mocked servlet request's isUserInRole both deciding isEnabled.
 */
package org.d2002.mytrain.core.handlers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.rap.rwt.RWT;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/**
 * A command is enabled when the request or, failing it, the sign-in stand-in grants its role.
 */
public class HandlerRightsTest {

	@Test
	public void aCommandIsEnabledOnlyForItsRole() {
		HttpServletRequest request = Mockito.mock(HttpServletRequest.class);
		// RWT.getRequest answers the mocked request until the try block closes the static mock.
		try (MockedStatic<RWT> rwt = Mockito.mockStatic(RWT.class)) {
			rwt.when(RWT::getRequest).thenReturn(request);
			System.setProperty("mytrain.roles", "mytrain-user");
			assertTrue(new SaveFast().isEnabled());
			assertFalse(new SaveFull().isEnabled());
			assertFalse(new ImportResourceBucket().isEnabled());
			Mockito.when(request.isUserInRole("mytrain-admin")).thenReturn(true);
			assertTrue(new ManageTrashBox().isEnabled());
			System.setProperty("mytrain.roles", "");
			assertFalse(new SaveFast().isEnabled());
		} finally {
			// Cleared even on failure so the property does not leak into other tests.
			System.clearProperty("mytrain.roles");
		}
	}
}
