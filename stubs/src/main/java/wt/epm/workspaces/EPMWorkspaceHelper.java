// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.epm.workspaces;

import wt.fc.Persistable;
import wt.fc.collections.WTArrayList;
import wt.fc.collections.WTHashSet;
import wt.fc.collections.WTSet;
import wt.util.WTException;

public class EPMWorkspaceHelper {

    public static final EPMWorkspaceHelper manager = new EPMWorkspaceHelper();

    /** Those of the objects that were never saved. */
    public WTSet getNewObjects(WTArrayList objects) throws WTException {
        WTSet newObjects = new WTHashSet();
        for (Persistable object : objects) {
            if (object.getPersistInfo().getObjectIdentifier() == null) {
                newObjects.add(object);
            }
        }
        return newObjects;
    }
}
