// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.content;

public enum ContentRoleType {
    PRIMARY, SECONDARY
}
