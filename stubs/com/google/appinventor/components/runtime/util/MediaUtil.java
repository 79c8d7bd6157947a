/* Stand-in for App Inventor's runtime (the host program, not served): only what this extension and a screen hosting it use. */
package com.google.appinventor.components.runtime.util;

import android.os.Environment;

import com.google.appinventor.components.runtime.Form;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class MediaUtil {
    private MediaUtil() {
    }

    /** Opens a file (a path or file:// URL), another URL, or else a packaged asset. */
    public static InputStream openMedia(Form form, String mediaPath) throws IOException {
        String path = mediaPath.startsWith("file://") ? mediaPath.substring(7) : mediaPath;
        if (path.startsWith("/")) {
            return new FileInputStream(path);
        }
        if (path.contains("://")) {
            return new URL(path).openStream();
        }
        return form.getAssets().open(path);
    }

    /** Whether the path is on external storage, which needs a permission to read. */
    public static boolean isExternalFile(String path) {
        String file = path.startsWith("file://") ? path.substring(7) : path;
        return file.startsWith("/sdcard/") || file.startsWith(Environment.getExternalStorageDirectory().getPath() + "/");
    }
}
