// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package com.ptc.mvc.components;

public class DefaultComponentParams {

    private final Object contextObject;

    public DefaultComponentParams(Object contextObject) {
        this.contextObject = contextObject;
    }

    public Object getContextObject() {
        return contextObject;
    }
}
