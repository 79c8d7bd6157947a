/* Stand-in for App Inventor's runtime (the host program, not served): only what this extension and a screen hosting it use. */
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
    private EventDispatcher() {
    }

    /** Hands the event to the component's dispatch delegate, its screen. */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        // App Inventor's first checks canDispatchEvent; this forwards every event.
        return component.getDispatchDelegate().dispatchEvent(component, eventName, args);
    }
}
