// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.session;

/** Access enforcement of the current thread; it starts as true. */
public class SessionServerHelper {

    public static final SessionServerHelper manager = new SessionServerHelper();

    private static final ThreadLocal<Boolean> enforced = ThreadLocal.withInitial(() -> true);

    /** Sets access enforcement and returns the previous value. */
    public boolean setAccessEnforced(boolean value) {
        boolean previous = enforced.get();
        enforced.set(value);
        return previous;
    }

    public boolean isAccessEnforced() {
        return enforced.get();
    }
}
