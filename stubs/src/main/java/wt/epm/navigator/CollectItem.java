// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.epm.navigator;

public enum CollectItem {
    OTHERSIDE
}
