/* Stand-in for App Inventor's runtime (the host program, not served): only what this extension and a screen hosting it use. */
package com.google.appinventor.components.runtime;

import android.view.View;

/** A component with a view, placed in a container that sizes it. */
public abstract class AndroidViewComponent implements Component {
    protected final ComponentContainer container;
    private int lastWidth = LENGTH_PREFERRED;
    private int lastHeight = LENGTH_PREFERRED;

    protected AndroidViewComponent(ComponentContainer container) {
        this.container = container;
    }

    public abstract View getView();

    /** Width in dp, or LENGTH_PREFERRED / LENGTH_FILL_PARENT. */
    public void Width(int width) {
        container.setChildWidth(this, width);
    }

    public void Height(int height) {
        container.setChildHeight(this, height);
    }

    /** A percent of the screen goes to the container as -1000 - percent. */
    public void WidthPercent(int percent) {
        // Passes any percent on, while App Inventor's reports an error and ignores values outside
        // 0 to 100.
        container.setChildWidth(this, -1000 - percent);
    }

    public void HeightPercent(int percent) {
        container.setChildHeight(this, -1000 - percent);
    }

    public void setLastWidth(int width) {
        lastWidth = width;
    }

    public void setLastHeight(int height) {
        lastHeight = height;
    }

    @Override
    public HandlesEventDispatching getDispatchDelegate() {
        return container.$form();
    }

    @Override
    public void setComponentName(String name) {
    }
}
