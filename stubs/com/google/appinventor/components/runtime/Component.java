/* Stand-in for App Inventor's runtime (the host program, not served): only what this extension and a screen hosting it use. */
package com.google.appinventor.components.runtime;

/** Anything a screen's blocks can hold. */
public interface Component {
    int LENGTH_PREFERRED = -1;
    int LENGTH_FILL_PARENT = -2;

    HandlesEventDispatching getDispatchDelegate();

    void setComponentName(String name);
}
