// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.part;

import wt.fc.WTObject;
import wt.vc.Mastered;

public class WTPartMaster extends WTObject implements Mastered {
}
