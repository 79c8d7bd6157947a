/* Stand-in for App Inventor's runtime (the host program, not served): only what this extension and a screen hosting it use. */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

/** A screen: an activity whose components stand in one vertical column. */
public class Form extends Activity implements ComponentContainer, HandlesEventDispatching {
    private static Form activeForm;
    private LinearLayout column;
    private PermissionResultHandler permissionHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeForm = this;
        column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        setContentView(column);
    }

    public static Form getActiveForm() {
        return activeForm;
    }

    @Override
    public Activity $context() {
        return this;
    }

    @Override
    public Form $form() {
        return this;
    }

    @Override
    public void $add(AndroidViewComponent component) {
        column.addView(component.getView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setChildWidth(AndroidViewComponent component, int width) {
        sizeChild(component, width, true);
    }

    @Override
    public void setChildHeight(AndroidViewComponent component, int height) {
        sizeChild(component, height, false);
    }

    /** Sizes a child in dp; LENGTH_FILL_PARENT, LENGTH_PREFERRED and -1000 - percent of the screen are codes. */
    static void sizeChild(AndroidViewComponent component, int size, boolean width) {
        Form form = component.container.$form();
        if (size <= -1000) {
            size = (width ? form.Width() : form.Height()) * (-1000 - size) / 100;
        }
        int px = size == Component.LENGTH_FILL_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT
                : size == Component.LENGTH_PREFERRED ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (size * form.getResources().getDisplayMetrics().density);
        View view = component.getView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (width) {
            component.setLastWidth(size);
            params.width = px;
        } else {
            component.setLastHeight(size);
            params.height = px;
        }
        view.requestLayout();
    }

    /** Screen width in dp. */
    public int Width() {
        return (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);
    }

    /** Screen height in dp. */
    public int Height() {
        return (int) (getResources().getDisplayMetrics().heightPixels / getResources().getDisplayMetrics().density);
    }

    public boolean isDeniedPermission(String permission) {
        return checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
    }

    /** Asks the user; the handler hears the answer. */
    public void askPermission(String permission, PermissionResultHandler handler) {
        // Asks even when the permission is already granted, while App Inventor's Form then calls
        // the handler with true at once.
        permissionHandler = handler;
        requestPermissions(new String[]{permission}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionHandler != null && permissions.length > 0) {
            permissionHandler.HandlePermissionResponse(permissions[0],
                    grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            permissionHandler = null;
        }
    }

    /** The URL of a packaged asset. */
    public String getAssetPath(String asset) {
        return "file:///android_asset/" + asset;
    }

    /** Opens an asset packaged with an extension. */
    public InputStream openAssetForExtension(Component component, String asset) throws IOException {
        // Ignores the component and opens the asset from the top of the assets, while App
        // Inventor's Form looks in the extension's own asset folder.
        return getAssets().open(asset);
    }

    /** A screen overrides this to run its event handlers; this one has none. */
    @Override
    public boolean dispatchEvent(Component component, String eventName, Object... args) {
        return false;
    }
}
