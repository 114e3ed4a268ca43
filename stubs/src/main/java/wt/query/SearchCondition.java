// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.query;

/** Reached only past hidden strings: holds nothing. */
public class SearchCondition {

    public SearchCondition(Class<?> targetClass, String attribute, String operator) {
    }

    public SearchCondition(Class<?> targetClass, String attribute, Object operator, Object value) {
    }
}
