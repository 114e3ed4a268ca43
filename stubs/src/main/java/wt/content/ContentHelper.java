// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.content;

public class ContentHelper {

    /** The holder's primary content item, or null. */
    public static ContentItem getPrimary(FormatContentHolder holder) {
        for (ContentItem item : holder.getContents()) {
            if (item.getRole() == ContentRoleType.PRIMARY) {
                return item;
            }
        }
        return null;
    }
}
