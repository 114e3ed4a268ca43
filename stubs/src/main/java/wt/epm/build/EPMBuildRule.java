// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.epm.build;

import wt.epm.EPMDocument;
import wt.fc.BinaryLink;
import wt.part.WTPart;

/** An association: role A the CAD document, role B the part, with a build type. */
public class EPMBuildRule extends BinaryLink {

    /** Build types; OWNER and IMAGE are active, the others passive. */
    public static final int OWNER = 1, IMAGE = 2, CONTENT = 3, CONTRIBUTING_CONTENT = 4, CALCULATED = 5;

    private final int buildType;

    public EPMBuildRule(EPMDocument document, WTPart part, int buildType) {
        super(document, part);
        this.buildType = buildType;
    }

    public int getBuildType() {
        return buildType;
    }
}
