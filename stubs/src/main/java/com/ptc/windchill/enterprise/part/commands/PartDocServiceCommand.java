// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package com.ptc.windchill.enterprise.part.commands;

import java.util.ArrayList;

import com.ptc.windchill.uwgm.common.autoassociate.AutoAssociateHelper;

import wt.fc.QueryResult;
import wt.fc.collections.WTArrayList;
import wt.part.WTPart;

public class PartDocServiceCommand {

    /** The part's associated CAD documents, active and passive. */
    public static QueryResult getAssociatedCADDocuments(WTPart part) {
        WTArrayList seeds = new WTArrayList();
        seeds.add(part);
        return new QueryResult(new ArrayList<>(AutoAssociateHelper.getAssociatedLinkToObjectsMap(
                AutoAssociateHelper.getAssociatedResultGraph(seeds, false), seeds, false).values()));
    }
}
