// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.epm.navigator;

import wt.epm.navigator.relationship.UIRelationships;
import wt.fc.Persistable;

public class EPMNavigateHelper {

    public static StandardCollector navigate(Persistable seed, UIRelationships relationship, CollectItem[] items) {
        return new StandardCollector(seed, relationship);
    }
}
