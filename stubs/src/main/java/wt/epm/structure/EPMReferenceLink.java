// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.epm.structure;

/** Reached only past hidden strings. */
public class EPMReferenceLink {

    public EPMReferenceType getReferenceType() {
        throw new UnsupportedOperationException("not served by this stand-in");
    }

    public Object getReferences() {
        throw new UnsupportedOperationException("not served by this stand-in");
    }
}
