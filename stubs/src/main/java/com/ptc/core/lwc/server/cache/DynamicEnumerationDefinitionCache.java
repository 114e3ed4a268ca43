// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package com.ptc.core.lwc.server.cache;

/** Reached only past hidden strings. */
public class DynamicEnumerationDefinitionCache {

    public void reset() {
    }
}
