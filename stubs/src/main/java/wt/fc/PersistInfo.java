// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.fc;

public class PersistInfo {

    ObjectIdentifier objectIdentifier;

    /** The id given when the object was saved, or null if it never was. */
    public ObjectIdentifier getObjectIdentifier() {
        return objectIdentifier;
    }
}
