// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.fc.collections;

import java.util.Iterator;
import java.util.Set;

import wt.fc.Persistable;

public interface WTSet extends Set<Persistable> {

    Iterator<Persistable> persistableIterator();
}
