/* Stand-in for App Inventor's runtime (the host program, not served): only what this extension and a screen hosting it use. */
package com.google.appinventor.components.runtime;

/** Runs the event handlers that a screen defines. */
public interface HandlesEventDispatching {
    /** Returns whether a handler ran. */
    boolean dispatchEvent(Component component, String eventName, Object... args);
}
