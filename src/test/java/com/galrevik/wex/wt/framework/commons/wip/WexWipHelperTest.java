/*
 * Tests WexWipHelper's checkout, checkin and undo, both when the helper made the checkout itself
 * and when the object was already checked out or never checked out. didCheckout tells whether this
 * helper instance made the checkout. The tests expect checkin and undo to act only on such a
 * checkout, and otherwise to return the given object unchanged.
 */
package com.galrevik.wex.wt.framework.commons.wip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import wt.fc.PersistenceHelper;
import wt.part.WTPart;
import wt.part.WTPartMaster;
import wt.vc.wip.WorkInProgressHelper;
import wt.vc.wip.Workable;

public class WexWipHelperTest {

  /**
   * Each call uses a new master, so the parts in a test are independent of each other.
   */
  private static WTPart savedPart() {
    return (WTPart) PersistenceHelper.manager.save(new WTPart(new WTPartMaster(), "A"));
  }

  @Test
  public void checksOutACheckedInObject() throws Exception {
    WTPart part = savedPart();
    WexWipHelper helper = new WexWipHelper();

    Workable workingCopy = helper.doCheckout(part, "editing");

    assertTrue(helper.didCheckout());
    assertNotSame(part, workingCopy);
    assertTrue(WorkInProgressHelper.isWorkingCopy(workingCopy));
    // After checkout, the service maps the original to the same working copy that the helper
    // returned.
    assertSame(workingCopy, WorkInProgressHelper.service.workingCopyOf(part));
  }

  @Test
  public void givesTheWorkingCopyOfAnObjectAlreadyCheckedOut() throws Exception {
    WTPart part = savedPart();
    // A first helper makes the checkout, so the second helper finds the part already checked out.
    // It gets back the existing working copy, with didCheckout false, whether it is given the
    // original or the working copy.
    Workable workingCopy = new WexWipHelper().doCheckout(part);
    WexWipHelper helper = new WexWipHelper();

    assertSame(workingCopy, helper.doCheckout(part));
    assertFalse(helper.didCheckout());
    assertSame(workingCopy, helper.doCheckout(workingCopy));
    assertFalse(helper.didCheckout());
    assertSame(workingCopy, WorkInProgressHelper.service.workingCopyOf(part));
  }

  @Test
  public void checksInWithTheGivenOrTheSetComment() throws Exception {
    WTPart part = savedPart();
    WexWipHelper helper = new WexWipHelper();
    // doCheckin returns the original part, not the working copy, and stores the comment as the
    // part's note.
    Workable checkedIn = helper.doCheckin(helper.doCheckout(part), "fixed the hole");
    assertSame(part, checkedIn);
    assertEquals("fixed the hole", part.getNote());
    assertFalse(WorkInProgressHelper.isCheckedOut(part));

    // The one-argument doCheckin uses the comment set here; the same helper is reused for a second
    // checkout and checkin.
    helper.setCheckInComment("second change");
    assertSame(part, helper.doCheckin(helper.doCheckout(part)));
    assertEquals("second change", part.getNote());
    assertFalse(WorkInProgressHelper.isCheckedOut(part));
  }

  @Test
  public void undoesItsOwnCheckout() throws Exception {
    WTPart part = savedPart();
    WexWipHelper helper = new WexWipHelper();
    Workable workingCopy = helper.doCheckout(part);

    // Undo returns the original, ends the working copy and writes no note.
    assertSame(part, helper.undoCheckout(workingCopy));
    assertFalse(WorkInProgressHelper.isCheckedOut(part));
    assertFalse(WorkInProgressHelper.isWorkingCopy(workingCopy));
    assertNull(part.getNote());
  }

  @Test
  public void checkinAndUndoLeaveAloneAnObjectCheckedOutBeforeTheHelperSawIt() throws Exception {
    WTPart part = savedPart();
    Workable workingCopy = new WexWipHelper().doCheckout(part);
    WexWipHelper helper = new WexWipHelper();
    // The part is already checked out, so this helper's didCheckout is false. Its checkin and undo
    // then return the working copy as is, which stays checked out with no note.
    helper.doCheckout(part);

    assertSame(workingCopy, helper.doCheckin(workingCopy, "not mine"));
    assertSame(workingCopy, helper.undoCheckout(workingCopy));
    assertTrue(WorkInProgressHelper.isWorkingCopy(workingCopy));
    assertNull(part.getNote());

    WTPart checkedIn = savedPart();
    // This helper never checked anything out, so checkin and undo on a checked-in part return it
    // unchanged.
    WexWipHelper unused = new WexWipHelper();
    assertSame(checkedIn, unused.doCheckin(checkedIn, "nothing to check in"));
    assertSame(checkedIn, unused.undoCheckout(checkedIn));
    assertFalse(WorkInProgressHelper.isCheckedOut(checkedIn));
  }
}
