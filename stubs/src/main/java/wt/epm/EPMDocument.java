// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.epm;

import wt.content.FormatContentHolder;
import wt.enterprise.RevisionControlled;
import wt.lifecycle.LifeCycleState;

/** A CAD document. Its number, state, document type and generic flag are reached only past hidden strings. */
public class EPMDocument extends RevisionControlled implements FormatContentHolder {

    public EPMDocument(EPMDocumentMaster master, String version) {
        super(master, version);
    }

    public String getNumber() {
        throw new UnsupportedOperationException("not served by this stand-in");
    }

    public LifeCycleState getState() {
        throw new UnsupportedOperationException("not served by this stand-in");
    }

    public EPMDocumentType getDocType() {
        throw new UnsupportedOperationException("not served by this stand-in");
    }

    public boolean isGeneric() {
        throw new UnsupportedOperationException("not served by this stand-in");
    }
}
