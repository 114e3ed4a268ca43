// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.content;

public abstract class ContentItem {

    private ContentRoleType role;

    public ContentRoleType getRole() {
        return role;
    }

    public void setRole(ContentRoleType role) {
        this.role = role;
    }
}
