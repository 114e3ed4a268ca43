// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.type;

import wt.fc.ObjectIdentifier;

/** Reached only past hidden strings. */
public class TypeDefinitionReference {

    public ObjectIdentifier getKey() {
        throw new UnsupportedOperationException("not served by this stand-in");
    }
}
