// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.configurablelink;

/** Reached only past hidden strings. */
public class ConfigurableRevisionLink {
}
