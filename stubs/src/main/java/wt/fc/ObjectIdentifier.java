// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.fc;

public class ObjectIdentifier {

    private final long id;

    ObjectIdentifier(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
