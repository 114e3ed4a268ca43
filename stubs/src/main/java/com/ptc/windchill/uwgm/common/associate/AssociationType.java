// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package com.ptc.windchill.uwgm.common.associate;

import wt.epm.build.EPMBuildRule;
import wt.fc.BinaryLink;

public enum AssociationType {
    ACTIVE, PASSIVE;

    /** ACTIVE for an owner or image build rule, else PASSIVE. */
    public static AssociationType getAssociationType(BinaryLink link) {
        int type = ((EPMBuildRule) link).getBuildType();
        return type == EPMBuildRule.OWNER || type == EPMBuildRule.IMAGE ? ACTIVE : PASSIVE;
    }
}
