// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.epm.navigator;

import java.util.Map;

import com.ptc.windchill.uwgm.common.associate.AssociationType;
import com.ptc.windchill.uwgm.common.autoassociate.AutoAssociateHelper;

import wt.epm.EPMDocument;
import wt.epm.build.EPMBuildRule;
import wt.epm.navigator.relationship.UIRelationships;
import wt.fc.Persistable;
import wt.fc.collections.WTArrayList;
import wt.fc.collections.WTSet;

/** The result of a navigation from one seed. */
public class StandardCollector {

    private final Persistable seed;
    private final UIRelationships relationship;

    StandardCollector(Persistable seed, UIRelationships relationship) {
        this.seed = seed;
        this.relationship = relationship;
    }

    /** Adds to the set the other side of each of the seed's associations of the relationship's type. */
    public WTSet getResults(WTSet set, String[] names) {
        WTArrayList seeds = new WTArrayList();
        seeds.add(seed);
        Map<EPMBuildRule, Persistable> map = AutoAssociateHelper.getAssociatedLinkToObjectsMap(
                AutoAssociateHelper.getAssociatedResultGraph(seeds, seed instanceof EPMDocument), seeds, false);
        for (Map.Entry<EPMBuildRule, Persistable> entry : map.entrySet()) {
            if (AssociationType.getAssociationType(entry.getKey()) == relationship.getAssociationType()) {
                set.add(entry.getValue());
            }
        }
        return set;
    }
}
