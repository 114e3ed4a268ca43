// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.session;

/** The session of the current thread: it holds the principal's name. */
public class SessionContext {

    private static final ThreadLocal<SessionContext> current = ThreadLocal.withInitial(SessionContext::new);

    String principal;

    /** Makes a fresh context current and returns the previous one. */
    public static SessionContext newContext() {
        SessionContext previous = current.get();
        current.set(new SessionContext());
        return previous;
    }

    public static void setContext(SessionContext context) {
        current.set(context);
    }

    static SessionContext getContext() {
        return current.get();
    }
}
