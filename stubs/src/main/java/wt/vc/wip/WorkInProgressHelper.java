// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.vc.wip;

import java.util.IdentityHashMap;
import java.util.Map;

import wt.enterprise.RevisionControlled;
import wt.fc.PersistenceHelper;
import wt.folder.Folder;
import wt.util.WTException;
import wt.util.WTPropertyVetoException;

/** Check-out and check-in: a checked-out original has one working copy until it is checked in or undone. */
public class WorkInProgressHelper {

    public static final WorkInProgressHelper service = new WorkInProgressHelper();

    /**
     * Checkout state lives only in memory, by identity; the server persists it.
     */
    private static final Map<Workable, Workable> workingCopies = new IdentityHashMap<>();
    private static final Folder checkoutFolder = new Folder();

    /** True for a checked-out original and for its working copy. */
    public static synchronized boolean isCheckedOut(Workable workable) {
        return workingCopies.containsKey(workable) || workingCopies.containsValue(workable);
    }

    public static synchronized boolean isWorkingCopy(Workable workable) {
        return workingCopies.containsValue(workable);
    }

    public Folder getCheckoutFolder() {
        return checkoutFolder;
    }

    /**
     * Folder and note are ignored here; the server files the working copy in the folder.
     */
    public synchronized CheckoutLink checkout(Workable workable, Folder folder, String note)
            throws WTException, WTPropertyVetoException {
        if (isCheckedOut(workable)) {
            throw new WTException("already checked out: " + workable);
        }
        RevisionControlled workingCopy = ((RevisionControlled) workable).newWorkingCopy();
        PersistenceHelper.manager.save(workingCopy);
        workingCopies.put(workable, workingCopy);
        return new CheckoutLink(workingCopy);
    }

    public synchronized Workable workingCopyOf(Workable original) throws WTException {
        Workable workingCopy = workingCopies.get(original);
        if (workingCopy == null) {
            throw new WTException("not checked out: " + original);
        }
        return workingCopy;
    }

    /** Drops the working copy; the original, checked in, takes its content and the note. */
    public synchronized Workable checkin(Workable workingCopy, String note) throws WTException, WTPropertyVetoException {
        RevisionControlled original = (RevisionControlled) dropWorkingCopy(workingCopy);
        original.checkinFrom((RevisionControlled) workingCopy, note);
        return original;
    }

    /** Drops the working copy and returns the original, checked in again and unchanged. */
    public synchronized Workable undoCheckout(Workable workingCopy) throws WTException, WTPropertyVetoException {
        return dropWorkingCopy(workingCopy);
    }

    private Workable dropWorkingCopy(Workable workingCopy) throws WTException {
        for (Map.Entry<Workable, Workable> entry : workingCopies.entrySet()) {
            if (entry.getValue() == workingCopy) {
                Workable original = entry.getKey();
                workingCopies.remove(original);
                PersistenceHelper.manager.delete(workingCopy);
                return original;
            }
        }
        throw new WTException("not a working copy: " + workingCopy);
    }
}
