/* Stand-in for App Inventor's runtime (the host program, not served): only what this extension and a screen hosting it use. */
package com.google.appinventor.components.runtime;

/** A component without a view of its own. */
public abstract class AndroidNonvisibleComponent implements Component {
    protected final Form form;

    protected AndroidNonvisibleComponent(Form form) {
        this.form = form;
    }

    @Override
    public HandlesEventDispatching getDispatchDelegate() {
        return form;
    }

    @Override
    public void setComponentName(String name) {
    }
}
