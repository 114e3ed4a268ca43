// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.vc;

import wt.util.WTException;

public class VersionControlException extends WTException {

    public VersionControlException(String message) {
        super(message);
    }
}
