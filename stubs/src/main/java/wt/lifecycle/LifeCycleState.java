// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.lifecycle;

/** Reached only past hidden strings. */
public class LifeCycleState {

    public String getState() {
        throw new UnsupportedOperationException("not served by this stand-in");
    }
}
