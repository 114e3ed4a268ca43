// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package com.ptc.windchill.uwgm.cadx.caddoc.relatedparts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ptc.mvc.components.DefaultComponentParams;
import com.ptc.windchill.uwgm.common.associate.AssociationType;
import com.ptc.windchill.uwgm.common.autoassociate.AutoAssociateHelper;

import wt.epm.build.EPMBuildRule;
import wt.fc.Persistable;
import wt.fc.collections.WTArrayList;

/** The parts related to a CAD document, one row for each association. */
public class RelatedPartsTableProcessor {

    private final List<RelatedPart> rows = new ArrayList<>();

    public void initialize(DefaultComponentParams params) {
        WTArrayList seeds = new WTArrayList();
        seeds.add((Persistable) params.getContextObject());
        Map<EPMBuildRule, Persistable> map = AutoAssociateHelper.getAssociatedLinkToObjectsMap(
                AutoAssociateHelper.getAssociatedResultGraph(seeds, true), seeds, false);
        for (Map.Entry<EPMBuildRule, Persistable> entry : map.entrySet()) {
            rows.add(new RelatedPart(entry.getValue(), AssociationType.getAssociationType(entry.getKey())));
        }
    }

    public List<RelatedPart> getDataObjects() {
        return rows;
    }

    public static class RelatedPart {

        public final Persistable part;
        public final AssociationType type;

        RelatedPart(Persistable part, AssociationType type) {
            this.part = part;
            this.type = type;
        }
    }
}
