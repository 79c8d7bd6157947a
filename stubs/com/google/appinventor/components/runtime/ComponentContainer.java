/* Stand-in for App Inventor's runtime (the host program, not served): only what this extension and a screen hosting it use. */
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** The screen or an arrangement: holds components and sizes them. */
public interface ComponentContainer {
    Activity $context();

    Form $form();

    void $add(AndroidViewComponent component);

    void setChildWidth(AndroidViewComponent component, int width);

    void setChildHeight(AndroidViewComponent component, int height);
}
