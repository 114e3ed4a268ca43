// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.epm.navigator.relationship;

import com.ptc.windchill.uwgm.common.associate.AssociationType;

/** A relationship to navigate: the associations of one type. */
public class UIRelationships {

    private final AssociationType associationType;

    private UIRelationships(AssociationType associationType) {
        this.associationType = associationType;
    }

    /** A part's associated CAD documents: the active ones, or the passive ones. */
    public static UIRelationships newAssociatedCADDocs(boolean active) {
        return new UIRelationships(active ? AssociationType.ACTIVE : AssociationType.PASSIVE);
    }

    public static UIRelationships newAssociatedCADDocs() {
        return newAssociatedCADDocs(true);
    }

    /** A CAD document's actively associated parts. */
    public static UIRelationships newActiveAssociatedParts() {
        return new UIRelationships(AssociationType.ACTIVE);
    }

    public AssociationType getAssociationType() {
        return associationType;
    }
}
