// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.part;

import wt.enterprise.RevisionControlled;

/** A part: a plain content holder. */
public class WTPart extends RevisionControlled {

    public WTPart(WTPartMaster master, String version) {
        super(master, version);
    }
}
