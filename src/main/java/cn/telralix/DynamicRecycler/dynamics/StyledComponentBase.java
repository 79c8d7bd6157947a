/*
 * Base for components whose view is built from a style index rather than a fixed layout. The
 * no-argument createInstanceOfView returns null, so subclasses create views through the style
 * overload instead. CreateStyled builds that view, wraps it in a DynamicComponent inside the given
 * arrangement, tags the view, and records it as lastComponent for later property setters.
 */
package cn.telralix.DynamicRecycler.dynamics;

import android.view.View;

import cn.telralix.DynamicRecycler.dynamics.widget.DynamicComponent;

import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.ComponentContainer;

@SimpleObject
public abstract class StyledComponentBase extends ComponentBase {

    public StyledComponentBase(ComponentContainer container) {
        super(container);
    }

    @Override
    public void Create(String widgetID, AndroidViewComponent androidViewComponent) {
        super.Create(widgetID, androidViewComponent);
    }

    @Override
    public View createInstanceOfView() {
        return null;
    }

    public abstract View createInstanceOfView(int stylePosition);

    @SimpleFunction
    public void CreateStyled(String widgetID, AndroidViewComponent androidViewComponent, int stylePosition) {
        // Nothing happens if the id already exists in that container; the passed component must be
        // a ComponentContainer, or the cast throws.
        if (!widgetExists(widgetID, androidViewComponent)) {
            View view = createInstanceOfView(stylePosition);
            DynamicComponent dynamicComponent = createComponent((ComponentContainer) androidViewComponent, view, widgetID);
            // The tag links the view back to its wrapper, and lastComponent makes the property
            // setters target this new component.
            view.setTag(COMPONENT_TAG, dynamicComponent);
            lastComponent = dynamicComponent;
        }
    }
}
