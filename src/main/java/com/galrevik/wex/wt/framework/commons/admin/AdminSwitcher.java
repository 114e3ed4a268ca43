package com.galrevik.wex.wt.framework.commons.admin;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import wt.session.SessionContext;
import wt.session.SessionHelper;
import wt.session.SessionServerHelper;
import wt.util.WTException;

/**
 * This class is useful for temporarily setting the user to be an Administrator.
 * It is essential to switch to the previous user and you're done with what you
 * were doing that required Admin rights. It is also important that only one
 * object has been used for switching to Administration right. If a second
 * switch is done before the switch back to previous user, then you will not
 * revert to the original user but to the one from the previous Administrator
 * session.
 */
public class AdminSwitcher {
	/**
	 * Indicate if Access Enforcement was enforced before switching to
	 * administration
	 */
	protected boolean enforced = false;
	/**
	 * Keep reference to previous context
	 */
	protected SessionContext previousContext = null;

	/**
	 * Restore the previous User and it has been memorized when switching to
	 * Administrator.
	 */
	public void switchToPreviousUser() {
		if (previousContext != null) {
			SessionContext.setContext(previousContext);
			SessionServerHelper.manager.setAccessEnforced(enforced);
		}
		previousContext = null;
		enforced = false;
	}

	/**
	 * Switch to Administrator. This call may be cumulative and has no effect if
	 * switching to administrator is done twice without actually switching to
	 * previous User.
	 * 
	 * @throws WTException
	 *             any exception thrown by method invoked.
	 */
	public void switchToAdministrator() throws WTException {
		// Switching to previous user in case.
		switchToPreviousUser();
		// We memorize the access enforcement status of the new user and set it
		// to false for admin rights
		enforced = SessionServerHelper.manager.setAccessEnforced(false);
		// We memorize the previous context.
		previousContext = SessionContext.newContext();
		// Actual switching to Administration profile
		SessionHelper.manager.setAdministrator();
	}

	/**
	 * Execute the runnable's Run method as Admin and resume to previous user.
	 * 
	 * @param runnable
	 *            Runnable to execute
	 * @throws WTException
	 *             any exception thrown by method invoked.
	 */
	public static void doAsAdmin(Runnable runnable) throws WTException {
		AdminSwitcher switcher =new AdminSwitcher();
		try {
			switcher.switchToAdministrator();
			runnable.run();
		} finally {
			switcher.switchToPreviousUser();
		}
	}

	/**
	 * Execute the Consumer accept method as Admin and resume to previous user.
	 * 
	 * @param <T>
	 *            Generic parameter
	 * @param consumer
	 *            Consumer to execute
	 * @param content
	 *            content method is called on
	 * @throws WTException
	 *             any exception thrown by method invoked.
	 */
	public static <T> void doAsAdmin(Consumer<T> consumer, T content) throws WTException {
		AdminSwitcher switcher =new AdminSwitcher();
		try {
			switcher.switchToAdministrator();
			consumer.accept(content);
		} finally {
			switcher.switchToPreviousUser();
		}
	}

	/**
	 * Execute the Supplier's get method as Admin and resume to previous user.
	 *
	 * @param <R>
	 *            Type returned
	 * @param supplier
	 *            Supplier to execute
	 * @throws WTException
	 *             any exception thrown by method invoked.
	 * @return a result
	 */
	public static <R> R doAsAdmin(Supplier<R> supplier) throws WTException {
		AdminSwitcher switcher =new AdminSwitcher();
		try {
			switcher.switchToAdministrator();
			return supplier.get();
		} finally {
			switcher.switchToPreviousUser();
		}
	}

	/**
	 * Execute the function's apply method as Admin and resume to previous user.
	 *
	 * @param <T>
	 *            Generic parameter
	 * @param <R>
	 *            Type returned
	 * @param function
	 *            Function to execute
	 * @param content
	 *            content method is called on
	 * @throws WTException
	 *             any exception thrown by method invoked.
	 * @return a result
	 */
	public static <T, R> R doAsAdmin(Function<T, R> function, T content) throws WTException {
		AdminSwitcher switcher =new AdminSwitcher();
		try {
			switcher.switchToAdministrator();
			return function.apply(content);
		} finally {
			switcher.switchToPreviousUser();
		}
	}

	/**
	 * Create an AdminAcces which can be closed to switch resume to previous
	 * user.
	 * 
	 * <pre>
	 * <code>
	 * try (AdminSwitcher.AdminAccess access = AdminSwitcher.AdminAccess.getAccess()) {
	 * 	someCodeRequiringAdministrationRights();
	 * }
	 * </code>
	 * </pre>
	 */
	public static class AdminAccess implements AutoCloseable {
		private AdminSwitcher switcher = new AdminSwitcher();

		private AdminAccess() {
			// nothing

		}

		public static AdminAccess getAccess() throws WTException {
			AdminAccess access = new AdminAccess();
			access.switcher.switchToAdministrator();
			return access;
		}

		@Override
		public void close() throws Exception {
			switcher.switchToPreviousUser();

		}

		public AdminSwitcher getSwitcher() {
			return switcher;
		}

	}
}
