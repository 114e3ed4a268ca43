/*
 * Wraps the work-in-progress service's checkout, checkin and undo-checkout for a Workable, and
 * records in checkoutDone whether this instance did the latest checkout. doCheckin and
 * undoCheckout act only when that flag is set and then clear it. An object that was already
 * checked out before doCheckout is handed back unchanged by both. Property veto exceptions are
 * rethrown as WTException with the localized message.
 */
package com.galrevik.wex.wt.framework.commons.wip;

import wt.folder.Folder;
import wt.util.WTException;
import wt.util.WTPropertyVetoException;
import wt.vc.wip.CheckoutLink;
import wt.vc.wip.WorkInProgressHelper;
import wt.vc.wip.Workable;

public class WexWipHelper {

  /**
   * Set only by a fresh checkout in doCheckout, and cleared at the start of doCheckout and after a
   * successful checkin or undo.
   */
  boolean checkoutDone = false;
  /**
   * Used by the one-argument doCheckin and stays null until setCheckInComment is called.
   */
  String checkInComment;

  /**
   * 
   * @return boolean
   */
  public boolean didCheckout() {
    return this.checkoutDone;
  }
  
  /**
   * 
   * @param checkInComment
   */
  public void setCheckInComment(String checkInComment) {
    this.checkInComment = checkInComment;
  }
  
  /**
   * 
   * @param workable
   * @return Workable
   * @throws WTException
   */
  public Workable doCheckout(Workable workable) throws WTException {
    return doCheckout(workable, "");
  }

  /**
   * 
   * @param workable
   * @param comment
   * @return Workable
   * @throws WTException
   */
  public Workable doCheckout(Workable workable, String comment) throws WTException {
    try {
      Workable returnWorkable = workable;
      // Cleared first so that a flag from an earlier checkout doesn't make a later checkin act on
      // an object this call didn't check out.
      this.checkoutDone = false;

      // Already checked out: hand back the working copy without a new checkout
      if (WorkInProgressHelper.isCheckedOut(workable)) {
        // If the caller already holds the working copy, it is returned as is; otherwise the
        // working copy of the original is looked up.
        if (WorkInProgressHelper.isWorkingCopy(returnWorkable)) {
          return workable;
        }
        return WorkInProgressHelper.service.workingCopyOf(workable);
      }

      Folder checkoutFolder = WorkInProgressHelper.service.getCheckoutFolder();
      CheckoutLink coLink = WorkInProgressHelper.service.checkout(workable, checkoutFolder, comment);
      returnWorkable = coLink.getWorkingCopy();

      // Reached only after checkout succeeds; if checkout throws, the flag stays false.
      this.checkoutDone = true;

      return returnWorkable;
    } catch (WTPropertyVetoException e) {
      throw new WTException(e.getLocalizedMessage());
    }
  }

  /**
   * 
   * @param workable
   * @return Workable
   * @throws WTException
   */
  public Workable doCheckin(Workable workable) throws WTException {
    return doCheckin(workable, this.checkInComment);
  }

  /**
   * 
   * @param workable
   * @param comment
   * @return Workable
   * @throws WTException
   */
  public Workable doCheckin(Workable workable, String comment) throws WTException {
    try {
      if (this.checkoutDone) {
        workable = WorkInProgressHelper.service.checkin(workable, comment);
        // Cleared only after checkin succeeds, so a failed checkin leaves the flag set for a retry
        // or undoCheckout.
        this.checkoutDone = false;
      }
      return workable;
    } catch (WTPropertyVetoException e) {
      throw new WTException(e.getLocalizedMessage());
    }
  }

  /**
   * 
   * @param workable
   * @return Workable
   * @throws WTException
   */
  public Workable undoCheckout(Workable workable) throws WTException {
    Workable returnWorkable = workable;
    
    try {
      if (this.checkoutDone) {
        returnWorkable = WorkInProgressHelper.service.undoCheckout(workable);
        this.checkoutDone = false;
      }
    } catch (WTPropertyVetoException e) {
      throw new WTException(e.getLocalizedMessage());
    }
    
    return returnWorkable;
  }
}
