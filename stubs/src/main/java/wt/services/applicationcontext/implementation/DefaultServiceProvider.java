// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.services.applicationcontext.implementation;

/** Reached only past hidden strings. */
public class DefaultServiceProvider {

    public static Object getService(Class<?> serviceClass, String selector) {
        throw new UnsupportedOperationException("not served by this stand-in");
    }
}
