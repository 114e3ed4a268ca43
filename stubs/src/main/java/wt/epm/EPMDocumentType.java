// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.epm;

/** Reached only past hidden strings. */
public class EPMDocumentType {

    public static EPMDocumentType toEPMDocumentType(String name) {
        throw new UnsupportedOperationException("not served by this stand-in");
    }
}
