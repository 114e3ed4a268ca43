// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.content;

/** A content holder with one primary content: documents and CAD documents. */
public interface FormatContentHolder extends ContentHolder {
}
