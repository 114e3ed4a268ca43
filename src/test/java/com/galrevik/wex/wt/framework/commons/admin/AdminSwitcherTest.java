/*
 * Checks that AdminSwitcher runs code as Administrator with access enforcement off, then restores
 * the previous user and setting. It covers the switch and switch-back calls, the AdminAccess
 * try-with-resources form, the four doAsAdmin forms, and code that throws. Inside each admin
 * block, see() records the user and the enforcement flag. Afterwards,
 * assertAdminSeenAndAliceBack() checks both the recorded values and the restored ones. The @Before
 * method resets to alice with enforcement on, so every test starts from the same state.
 */
package com.galrevik.wex.wt.framework.commons.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

import wt.session.SessionHelper;
import wt.session.SessionServerHelper;
import wt.util.WTException;

public class AdminSwitcherTest {

	/**
	 * Written by see() while admin is in force and read only after the switch back, so a test can
	 * compare inside with outside.
	 */
	private String seenUser;
	private boolean seenEnforced;

	@Before
	public void logInAsAlice() {
		SessionHelper.manager.setPrincipal("alice");
		SessionServerHelper.manager.setAccessEnforced(true);
	}

	private static String user() throws WTException {
		return SessionHelper.getPrincipal().getName();
	}

	/**
	 * Turns the checked exception into an unchecked one, so see can be passed as a method
	 * reference and called from the doAsAdmin lambdas.
	 */
	private void see() {
		try {
			seenUser = user();
		} catch (WTException e) {
			throw new IllegalStateException(e);
		}
		seenEnforced = SessionServerHelper.manager.isAccessEnforced();
	}

	private void assertAdminSeenAndAliceBack() throws WTException {
		assertEquals("Administrator", seenUser);
		assertFalse(seenEnforced);
		assertEquals("alice", user());
		assertTrue(SessionServerHelper.manager.isAccessEnforced());
	}

	@Test
	public void switchesToAdministratorAndBack() throws Exception {
		AdminSwitcher switcher = new AdminSwitcher();
		switcher.switchToAdministrator();
		see();
		switcher.switchToPreviousUser();
		assertAdminSeenAndAliceBack();

		// Closing the AdminAccess at the end of the try switches back, so the same checks hold as
		// after switchToPreviousUser.
		try (AdminSwitcher.AdminAccess access = AdminSwitcher.AdminAccess.getAccess()) {
			see();
		}
		assertAdminSeenAndAliceBack();
	}

	@Test
	public void secondSwitchWithoutSwitchBackStillReturnsToFirstUser() throws Exception {
		AdminSwitcher switcher = new AdminSwitcher();
		switcher.switchToAdministrator();
		// The second switch happens while the user is already Administrator. One switch back must
		// still give alice, so the first saved user must not be overwritten by Administrator.
		switcher.switchToAdministrator();
		see();
		switcher.switchToPreviousUser();
		assertAdminSeenAndAliceBack();
	}

	@Test
	public void doAsAdminInItsFourFormsRunsAsAdministratorAndRestores() throws Exception {
		AdminSwitcher.doAsAdmin(this::see);
		assertAdminSeenAndAliceBack();

		AdminSwitcher.doAsAdmin((String s) -> see(), "x");
		assertAdminSeenAndAliceBack();

		assertEquals("done", AdminSwitcher.doAsAdmin(() -> {
			see();
			return "done";
		}));
		assertAdminSeenAndAliceBack();

		// The forms that take an argument pass it to the code, so the result here is
		// "four".length(), which is 4.
		assertEquals(Integer.valueOf(4), AdminSwitcher.doAsAdmin((String s) -> {
			see();
			return s.length();
		}, "four"));
		assertAdminSeenAndAliceBack();
	}

	@Test
	public void doAsAdminRestoresUserAndEnforcementWhenTheCodeThrows() throws Exception {
		try {
			AdminSwitcher.doAsAdmin(() -> {
				see();
				throw new IllegalStateException("boom");
			});
			// fail throws an AssertionError, which the IllegalStateException catch does not take,
			// so the test fails if doAsAdmin swallows the exception.
			fail("the exception must reach the caller");
		} catch (IllegalStateException expected) {
			assertEquals("boom", expected.getMessage());
		}
		assertAdminSeenAndAliceBack();
	}
}
