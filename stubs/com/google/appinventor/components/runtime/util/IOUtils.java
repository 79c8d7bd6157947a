/* Stand-in for App Inventor's runtime (the host program, not served): only what this extension and a screen hosting it use. */
package com.google.appinventor.components.runtime.util;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {
    private IOUtils() {
    }

    /** Closes the stream if there is one; a failure is only logged under the tag. */
    public static void closeQuietly(String tag, Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.w(tag, "Failed to close", e);
            }
        }
    }
}
