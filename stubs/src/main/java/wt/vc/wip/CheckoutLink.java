// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.vc.wip;

public class CheckoutLink {

    private final Workable workingCopy;

    CheckoutLink(Workable workingCopy) {
        this.workingCopy = workingCopy;
    }

    public Workable getWorkingCopy() {
        return workingCopy;
    }
}
