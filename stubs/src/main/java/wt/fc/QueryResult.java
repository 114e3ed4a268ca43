// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.fc;

import java.util.Iterator;
import java.util.List;

public class QueryResult {

    private final Iterator<?> elements;

    public QueryResult(List<?> elements) {
        this.elements = elements.iterator();
    }

    public boolean hasMoreElements() {
        return elements.hasNext();
    }

    public Object nextElement() {
        return elements.next();
    }
}
