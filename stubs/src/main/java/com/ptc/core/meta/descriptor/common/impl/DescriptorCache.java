// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package com.ptc.core.meta.descriptor.common.impl;

/** Reached only past hidden strings. */
public class DescriptorCache {

    public static void flush() {
    }
}
