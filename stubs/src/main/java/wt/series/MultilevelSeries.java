// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.series;

/** A version label such as A, B, ..., Z, AA: a longer label is higher, then the alphabet decides. */
public class MultilevelSeries {

    private final String value;

    public MultilevelSeries(String value) {
        this.value = value;
    }

    public boolean greaterThan(MultilevelSeries other) {
        if (value.length() != other.value.length()) {
            return value.length() > other.value.length();
        }
        return value.compareTo(other.value) > 0;
    }

    @Override
    public String toString() {
        return value;
    }
}
