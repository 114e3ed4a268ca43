// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.vc;

import wt.series.MultilevelSeries;

public class VersionIdentifier {

    private final MultilevelSeries series;

    public VersionIdentifier(MultilevelSeries series) {
        this.series = series;
    }

    public MultilevelSeries getSeries() {
        return series;
    }
}
