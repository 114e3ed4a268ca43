// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.folder;

/** The folder that working copies are checked out to. */
public class Folder {
}
