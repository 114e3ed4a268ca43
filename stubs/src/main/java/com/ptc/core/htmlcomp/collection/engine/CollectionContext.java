// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package com.ptc.core.htmlcomp.collection.engine;

import java.util.Collection;

/** Reached only past hidden strings. */
public class CollectionContext {

    public void setSeeds(Collection<?> seeds) {
    }
}
