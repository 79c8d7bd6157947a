/* Stand-in for App Inventor's runtime (the host program, not served): only what this extension and a screen hosting it use. */
package com.google.appinventor.components.runtime;

public interface PermissionResultHandler {
    void HandlePermissionResponse(String permission, boolean granted);
}
