// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.query;

/** Asks for every saved object of a class; conditions are reached only past hidden strings and not served. */
public class QuerySpec {

    private Class<?> targetClass;

    public QuerySpec() {
    }

    public QuerySpec(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public int getConditionCount() {
        throw new UnsupportedOperationException("not served by this stand-in");
    }

    public void appendAnd() {
    }

    public void appendWhere(SearchCondition condition, int[] classIndexes) {
    }

    public void setAdvancedQueryEnabled(boolean enabled) {
    }

    public void addClassList(Class<?> queryClass, boolean selectable) {
    }
}
