// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.content;

import java.util.List;

public interface ContentHolder {

    /** The content items attached to the holder, in the order added. */
    List<ContentItem> getContents();
}
