// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.fc;

import java.util.ArrayList;
import java.util.List;

import wt.query.QuerySpec;

/** The stand-in's one in-memory store, per JVM. */
public class PersistenceHelper {

    public static final PersistenceHelper manager = new PersistenceHelper();

    private final List<Persistable> saved = new ArrayList<>();
    private long nextId = 1;

    /** Gives the object an id, if it has none yet, and keeps it. */
    public synchronized Persistable save(Persistable object) {
        PersistInfo info = object.getPersistInfo();
        if (info.objectIdentifier == null) {
            info.objectIdentifier = new ObjectIdentifier(nextId++);
            saved.add(object);
        }
        return object;
    }

    public synchronized void delete(Persistable object) {
        saved.removeIf(p -> p == object);
    }

    /** Every saved object of the spec's class, in the order saved; conditions are not served. */
    public synchronized QueryResult find(QuerySpec spec) {
        List<Persistable> found = new ArrayList<>();
        for (Persistable object : saved) {
            if (spec.getTargetClass().isInstance(object)) {
                found.add(object);
            }
        }
        return new QueryResult(found);
    }
}
