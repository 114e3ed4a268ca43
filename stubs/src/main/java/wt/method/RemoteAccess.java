// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.method;

/** Marks a class whose methods may be invoked in the method server. */
public interface RemoteAccess {
}
