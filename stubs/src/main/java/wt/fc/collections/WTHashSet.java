// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.fc.collections;

import java.util.Iterator;
import java.util.LinkedHashSet;

import wt.fc.Persistable;

/** Keeps the order in which objects were added. */
public class WTHashSet extends LinkedHashSet<Persistable> implements WTSet {

    @Override
    public Iterator<Persistable> persistableIterator() {
        return iterator();
    }
}
