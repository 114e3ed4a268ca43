// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package com.ptc.core.htmlcomp.collection.engine;

import java.util.Collection;

import wt.fc.Persistable;

/** Reached only past hidden strings. */
public class UICollectionHelper {

    public static Collection<Persistable> collect(CollectionContext context, String m, String n, Object filter) {
        // Always throws here, unlike the server, which collects the objects.
        throw new UnsupportedOperationException("not served by this stand-in");
    }
}
