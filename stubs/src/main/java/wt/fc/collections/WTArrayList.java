// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.fc.collections;

import java.util.ArrayList;

import wt.fc.Persistable;

public class WTArrayList extends ArrayList<Persistable> {
}
