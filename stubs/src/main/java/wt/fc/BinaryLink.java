// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.fc;

/** A saved link between two objects: role A and role B. */
public abstract class BinaryLink extends WTObject {

    private final Persistable roleA;
    private final Persistable roleB;

    protected BinaryLink(Persistable roleA, Persistable roleB) {
        this.roleA = roleA;
        this.roleB = roleB;
    }

    public Persistable getRoleAObject() {
        return roleA;
    }

    public Persistable getRoleBObject() {
        return roleB;
    }
}
