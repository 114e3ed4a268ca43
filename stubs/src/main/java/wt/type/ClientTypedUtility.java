// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.type;

/** Reached only past hidden strings. */
public class ClientTypedUtility {

    public static TypeDefinitionReference getTypeDefinitionReference(String typeName) {
        throw new UnsupportedOperationException("not served by this stand-in");
    }
}
