// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.vc;

import wt.fc.Persistable;

public interface Versioned extends Persistable {

    Mastered getMaster();

    VersionIdentifier getVersionIdentifier();

    long getBranchIdentifier();
}
