// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.vc;

import wt.fc.Persistable;

/** The master that all versions of one part, document or CAD document share. */
public interface Mastered extends Persistable {
}
