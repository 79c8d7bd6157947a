/*
 * Wraps one Android drawable in an object that satisfies App Inventor's Component interface; it
 * holds the drawable unchanged and gives both interface methods no behavior.
 */
package cn.telralix.DynamicRecycler.dynamics.drawable;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.HandlesEventDispatching;

public class Drawable implements Component {
    private final android.graphics.drawable.Drawable drawable;

    public Drawable(android.graphics.drawable.Drawable drawable) {
        super();
        this.drawable = drawable;
    }

    public android.graphics.drawable.Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public void setComponentName(String name) {
    }

    @Override
    public HandlesEventDispatching getDispatchDelegate() {
        // No delegate exists, so callers always receive null.
        return null;
    }
}
