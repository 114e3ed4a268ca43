// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.enterprise;

import java.util.ArrayList;
import java.util.List;

import wt.content.ContentHolder;
import wt.content.ContentItem;
import wt.fc.PersistInfo;
import wt.fc.WTObject;
import wt.series.MultilevelSeries;
import wt.vc.Mastered;
import wt.vc.VersionIdentifier;
import wt.vc.Versioned;
import wt.vc.wip.Workable;

/** The shared base of part, document and CAD document: one version of a master, with its content. */
public abstract class RevisionControlled extends WTObject implements Versioned, Workable, ContentHolder, Cloneable {

    private final Mastered master;
    private final VersionIdentifier versionIdentifier;
    private List<ContentItem> contents = new ArrayList<>();
    private String note;

    protected RevisionControlled(Mastered master, String version) {
        this.master = master;
        this.versionIdentifier = new VersionIdentifier(new MultilevelSeries(version));
    }

    @Override
    public Mastered getMaster() {
        return master;
    }

    @Override
    public VersionIdentifier getVersionIdentifier() {
        return versionIdentifier;
    }

    @Override
    public long getBranchIdentifier() {
        throw new UnsupportedOperationException("not served by this stand-in");
    }

    @Override
    public List<ContentItem> getContents() {
        return contents;
    }

    /** The note given at the last check-in. */
    public String getNote() {
        return note;
    }

    /** A copy of this version, not yet saved, with its own list of the same content. */
    public RevisionControlled newWorkingCopy() {
        try {
            RevisionControlled copy = (RevisionControlled) clone();
            copy.persistInfo = new PersistInfo();
            copy.contents = new ArrayList<>(contents);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes the working copy's content, and the note, as a check-in does. */
    public void checkinFrom(RevisionControlled workingCopy, String note) {
        this.contents = workingCopy.contents;
        this.note = note;
    }

    @Override
    public String toString() {
        return super.toString() + " version " + versionIdentifier.getSeries();
    }
}
