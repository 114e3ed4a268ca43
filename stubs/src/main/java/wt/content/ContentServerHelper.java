// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.content;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import wt.pom.Transaction;
import wt.util.WTException;

/** Adds and removes content; a rollback of the transaction started around it undoes the change. */
public class ContentServerHelper {

    public static final ContentServerHelper service = new ContentServerHelper();

    /** Reads the stream and attaches its bytes, with the data, to the holder. */
    public ApplicationData updateContent(ContentHolder holder, ApplicationData data, InputStream stream) throws WTException {
        try {
            data.setBytes(stream.readAllBytes());
        } catch (IOException e) {
            throw new WTException(e);
        }
        List<ContentItem> contents = holder.getContents();
        contents.add(data);
        Transaction.onRollback(() -> contents.remove(data));
        return data;
    }

    public void deleteContent(ContentHolder holder, ContentItem item) throws WTException {
        List<ContentItem> contents = holder.getContents();
        int index = contents.indexOf(item);
        if (index < 0) {
            throw new WTException("not a content item of " + holder);
        }
        contents.remove(index);
        Transaction.onRollback(() -> contents.add(index, item));
    }

    /**
     * Returns the holder untouched here; the server's version also updates the holder's format.
     */
    public FormatContentHolder updateHolderFormat(FormatContentHolder holder) {
        return holder;
    }
}
