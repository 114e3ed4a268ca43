// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.vc.wip;

import wt.fc.Persistable;

/** An object that can be checked out: a part, a document or a CAD document. */
public interface Workable extends Persistable {
}
