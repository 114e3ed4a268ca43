// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.fc;

/** Base of every object that can be saved in the stand-in's store. */
public abstract class WTObject implements Persistable {

    protected PersistInfo persistInfo = new PersistInfo();

    @Override
    public PersistInfo getPersistInfo() {
        return persistInfo;
    }

    @Override
    public String toString() {
        ObjectIdentifier oid = persistInfo.getObjectIdentifier();
        return getClass().getSimpleName() + (oid == null ? " (new)" : " " + oid.getId());
    }
}
