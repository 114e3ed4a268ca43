// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.doc;

import wt.fc.WTObject;
import wt.vc.Mastered;

public class WTDocumentMaster extends WTObject implements Mastered {
}
