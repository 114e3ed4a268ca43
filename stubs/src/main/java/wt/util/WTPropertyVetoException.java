// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.util;

/** Declared where the library catches it; this stand-in never vetoes a property. */
public class WTPropertyVetoException extends Exception {
}
