// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.epm.structure;

import wt.epm.EPMDocument;
import wt.epm.EPMDocumentMaster;
import wt.fc.QueryResult;
import wt.query.QuerySpec;

/** Reached only past hidden strings. */
public class EPMStructureHelper {

    public static final EPMStructureHelper service = new EPMStructureHelper();

    public QueryResult navigateReferencedBy(EPMDocumentMaster master, QuerySpec spec, boolean onlyOtherSide) {
        throw new UnsupportedOperationException("not served by this stand-in");
    }

    public QueryResult navigateReferences(EPMDocument document, QuerySpec spec, boolean onlyOtherSide) {
        throw new UnsupportedOperationException("not served by this stand-in");
    }
}
