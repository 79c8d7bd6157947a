/*
 * Loads images and fonts for the active form from App Inventor media sources. Decoded drawables
 * sit in one static map keyed by source string, and a repeat request gets a mutable copy built
 * from the cached drawable's constant state. Fonts load from app assets, or from a copy written
 * into the form's cache directory when the source looks external or the asset lookup throws.
 */
package cn.telralix.DynamicRecycler.dynamics.utils;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.PermissionResultHandler;
import com.google.appinventor.components.runtime.util.IOUtils;
import com.google.appinventor.components.runtime.util.MediaUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class MediaUtils {
    /**
     * Shared by both drawable loaders, so a key cached by one is served by the other; entries are
     * only ever added.
     */
    private final static HashMap drawableCache = new HashMap();

    public static boolean isExternalUri(String s) {
        return s.contains("http") || s.contains("://");
    }

    public static String getAssetPath(String from) {
        final Form form = Form.getActiveForm();
        return form.getAssetPath(from);

    }

    public static Drawable getDrawable(String from) {
        Drawable drawable;

        if (drawableCache.containsKey(from) && drawableCache.get(from) != null) {
            Drawable d = (Drawable) drawableCache.get(from);
            // mutate gives the copy its own state, so setting its tint or alpha leaves the cached
            // drawable unchanged.
            return d.getConstantState().newDrawable().mutate();
        }
        final Form form = Form.getActiveForm();
        try (InputStream input = MediaUtil.openMedia(form, from)) {
            drawable = inputStream2Drawable(input);
        } catch (IOException e) {
            // The platform error icon is returned on a read failure and cached as well, so this
            // key is not read again.
            drawable = Form.getActiveForm().getDrawable(android.R.drawable.stat_notify_error);
        }
        // The first caller gets the cached instance itself; only later calls receive copies.
        drawableCache.put(from, drawable);
        return drawable;
    }

    public static Drawable inputStream2Drawable(InputStream v) {
        return bitmap2Drawable(inputStream2Bitmap(v));
    }

    public static Bitmap inputStream2Bitmap(InputStream v) {
        return BitmapFactory.decodeStream(v);
    }

    public static Drawable bitmap2Drawable(Bitmap v) {
        return new BitmapDrawable(v);
    }

    public static Typeface getTypeface(String filename) {
        Typeface t;
        final Form form = Form.getActiveForm();
        // Only an external file path with denied read permission lands here; the request is
        // asynchronous, so this call returns null at once and a grant reruns the load in the
        // callback.
        if (MediaUtil.isExternalFile(filename) && form.isDeniedPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            form.askPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionResultHandler() {
                @Override
                public void HandlePermissionResponse(String permission, boolean granted) {
                    if (granted) {
                        getTypeface(filename);
                    }

                }
            });
            return null;
        }
        if (isExternalUri(filename)) {
            // A web address or other scheme-prefixed source is copied to the cache dir first.
            t = Typeface.createFromFile(getExternalFromAsset(filename));
        } else {
            // Plain names are tried as assets first; if that throws, the name is resolved through
            // openMedia and copied out.
            try {
                t = Typeface.createFromAsset(form.$context().getAssets(), filename);
            } catch (Exception e) {
                //其他情况
                t = Typeface.createFromFile(getExternalFromAsset(filename));
            }
        }
        return t;
    }
    public static File getExternalFromAsset(String assetUri) {
        final Form form = Form.getActiveForm();
        File target = new File(form.getCacheDir(), assetUri);
        // Reuses an existing copy as is; otherwise makes folders for names with path parts, e.g.
        // fonts/a.ttf becomes cacheDir/fonts/a.ttf.
        if (target.exists()) return target;
        target.getParentFile().mkdirs();
        try (InputStream input = MediaUtil.openMedia(form, assetUri);
             FileOutputStream output = new FileOutputStream(target)) {
            byte[] bytes = new byte[8192];
            for (int n; (n = input.read(bytes)) != -1; ) {
                output.write(bytes, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A partial copy would otherwise be reused by name.
            target.delete();
        }
        return target;
    }

    /**
     * Shares getDrawable's cache but reads through the form's extension asset lookup; on
     * IOException it returns null and caches nothing, so the next call retries.
     */
    public static Drawable getDrawableForExtension(Form form, Component component, String from) {
        if (drawableCache.containsKey(from) && drawableCache.get(from) != null) {
            Drawable d = (Drawable) drawableCache.get(from);
            return d.getConstantState().newDrawable().mutate();
        }
        Drawable drawable = null;
        InputStream inputStream = null;
        try {
            inputStream = form.openAssetForExtension(component, from);
            drawable = new BitmapDrawable(form.getResources(), inputStream);
            drawableCache.put(from, drawable);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly("extension-asset-" + from, inputStream);
        }
        return drawable;
    }
}
