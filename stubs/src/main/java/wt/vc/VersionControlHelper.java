// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.vc;

import java.util.ArrayList;
import java.util.List;

import wt.fc.PersistenceHelper;
import wt.fc.QueryResult;
import wt.query.QuerySpec;
import wt.vc.wip.WorkInProgressHelper;
import wt.vc.wip.Workable;

public class VersionControlHelper {

    public static final VersionControlHelper service = new VersionControlHelper();

    /** The saved versions of the master, working copies aside, newest first. */
    public QueryResult allVersionsOf(Mastered master) {
        List<Versioned> versions = new ArrayList<>();
        QueryResult saved = PersistenceHelper.manager.find(new QuerySpec(Versioned.class));
        while (saved.hasMoreElements()) {
            Versioned version = (Versioned) saved.nextElement();
            if (version.getMaster() == master && !WorkInProgressHelper.isWorkingCopy((Workable) version)) {
                versions.add(version);
            }
        }
        versions.sort((a, b) -> a.getVersionIdentifier().getSeries().greaterThan(b.getVersionIdentifier().getSeries()) ? -1
                : b.getVersionIdentifier().getSeries().greaterThan(a.getVersionIdentifier().getSeries()) ? 1 : 0);
        return new QueryResult(versions);
    }
}
