// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package com.ptc.windchill.uwgm.common.autoassociate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import wt.epm.build.EPMBuildRule;
import wt.fc.PersistenceHelper;
import wt.fc.Persistable;
import wt.fc.QueryResult;
import wt.fc.collections.WTArrayList;
import wt.query.QuerySpec;

public class AutoAssociateHelper {

    /** The saved build rules of the seeds: CAD documents (role A) when seedsAreDocuments, else parts (role B). */
    public static List<EPMBuildRule> getAssociatedResultGraph(WTArrayList seeds, boolean seedsAreDocuments) {
        List<EPMBuildRule> rules = new ArrayList<>();
        QueryResult saved = PersistenceHelper.manager.find(new QuerySpec(EPMBuildRule.class));
        while (saved.hasMoreElements()) {
            EPMBuildRule rule = (EPMBuildRule) saved.nextElement();
            if (seeds.contains(seedsAreDocuments ? rule.getRoleAObject() : rule.getRoleBObject())) {
                rules.add(rule);
            }
        }
        return rules;
    }

    /** Each build rule of the graph, mapped to the object on the side away from the seeds. */
    public static Map<EPMBuildRule, Persistable> getAssociatedLinkToObjectsMap(List<EPMBuildRule> graph, WTArrayList seeds,
            boolean flag) {
        Map<EPMBuildRule, Persistable> map = new LinkedHashMap<>();
        for (EPMBuildRule rule : graph) {
            map.put(rule, seeds.contains(rule.getRoleAObject()) ? rule.getRoleBObject() : rule.getRoleAObject());
        }
        return map;
    }
}
