// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.session;

import java.security.Principal;

import wt.util.WTException;

public class SessionHelper {

    public static final SessionHelper manager = new SessionHelper();

    public static Principal getPrincipal() throws WTException {
        String name = SessionContext.getContext().principal;
        if (name == null) {
            throw new WTException("no principal in the current session");
        }
        return () -> name;
    }

    public void setPrincipal(String name) {
        SessionContext.getContext().principal = name;
    }

    public void setAdministrator() {
        setPrincipal("Administrator");
    }
}
