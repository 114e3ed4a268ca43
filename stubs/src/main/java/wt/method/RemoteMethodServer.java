// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.method;

/** The library runs as if inside the method server, so no remote call is made. */
public class RemoteMethodServer {

    public static boolean ServerFlag = true;

    public static RemoteMethodServer getDefault() {
        return new RemoteMethodServer();
    }

    /**
     * Always throws here, unlike the server, which runs the named method.
     */
    public Object invoke(String method, String className, Object target, Class<?>[] types, Object[] args) throws Exception {
        throw new UnsupportedOperationException("not served by this stand-in");
    }
}
