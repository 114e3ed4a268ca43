// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package com.ptc.core.meta.common;

/** Reached only past hidden strings. */
public interface TypeIdentifier {

    String getTypename();
}
