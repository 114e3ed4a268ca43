// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.query;

import wt.util.WTException;

public class QueryException extends WTException {

    public QueryException(String message) {
        super(message);
    }
}
