// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.util;

public class WTException extends Exception {

    public WTException(String message) {
        super(message);
    }

    public WTException(Throwable cause) {
        super(cause);
    }
}
