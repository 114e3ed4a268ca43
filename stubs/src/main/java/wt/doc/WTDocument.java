// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.doc;

import wt.content.FormatContentHolder;
import wt.enterprise.RevisionControlled;

public class WTDocument extends RevisionControlled implements FormatContentHolder {

    public WTDocument(WTDocumentMaster master, String version) {
        super(master, version);
    }
}
