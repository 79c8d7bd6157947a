/*
 * Base for App Inventor blocks that create views at run time and wrap each one in a
 * DynamicComponent. Each wrapper is stored on its view as a keyed tag. That tag lets lookups by id
 * walk the view tree down from the form's content view, and lets a click on a view be traced back
 * to its wrapper. Create or one of the Use calls sets lastComponent, and every property setter
 * acts on that component, so one of them must run first; until then lastComponent is null.
 * Subclasses supply the view through createInstanceOfView and may change the wrapper through
 * createComponent.
 */
package cn.telralix.DynamicRecycler.dynamics;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;

import cn.telralix.DynamicRecycler.dynamics.drawable.Drawable;
import cn.telralix.DynamicRecycler.dynamics.utils.MeasurementUtils;
import cn.telralix.DynamicRecycler.dynamics.utils.ViewUtils;
import cn.telralix.DynamicRecycler.dynamics.widget.DynamicComponent;

import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;

@SimpleObject
public abstract class ComponentBase extends AndroidNonvisibleComponent implements
        OnClickListener, OnLongClickListener, Component {

    /**
     * Tag key for the wrapper. 1 << 26 is 67108864, whose top byte is 4, and View.setTag(int,
     * Object) rejects keys whose top byte is below 2.
     */
    final static int COMPONENT_TAG = 1 << 26;

    public final ComponentContainer container;

    public DynamicComponent lastComponent;

    public ComponentBase(final ComponentContainer container) {
        super(container.$form());
        this.container = container;
    }

    // Events

    @SimpleEvent
    public void Click(String id, DynamicComponent component) {
        EventDispatcher.dispatchEvent(this, "Click", id, component);
    }

    @SimpleEvent
    public void LongClick(String id, DynamicComponent component) {
        EventDispatcher.dispatchEvent(this, "LongClick", id, component);
    }

    // Creation
    @SimpleFunction
    public void Create(String id, AndroidViewComponent container) {
        // A duplicate id inside the given container makes widgetExists raise an error instead of a
        // second view being created.
        if (widgetExists(id, container)) {
            return;
        }
        View childView = createInstanceOfView();
        // The container argument is cast to ComponentContainer, so a view component that is not a
        // container fails here with a ClassCastException.
        DynamicComponent child = createComponent((ComponentContainer)container, childView, id);

        // Tagging the view is what lets findWithId, getComponentFromView and countInViewGroup find
        // this wrapper later.
        childView.setTag(COMPONENT_TAG, child); // ID to view

        // This is set last, so the following property calls configure the newly created component.
        lastComponent = child;
    }

    public abstract View createInstanceOfView();

    public DynamicComponent createComponent(ComponentContainer container, View childView, String id) {
        return new DynamicComponent(container, childView, id);
    }

    @SimpleFunction
    public void UseComponentWithId(String id) {
        // The search covers the whole form. An unknown id sets lastComponent to null, and the
        // property setters then throw a NullPointerException.
        lastComponent = findWithId(id);
    }

    @SimpleFunction
    public void UseComponentInContainer(String id, AndroidViewComponent container) {
        ViewGroup group = (ViewGroup) container.getView();
        lastComponent = findWithId(id, group);
    }

    @SimpleFunction
    public void UseComponent(AndroidViewComponent component) {
        if (component instanceof DynamicComponent) {
            lastComponent = (DynamicComponent) component;
        } else {
            // A component made elsewhere is wrapped: createCopy reuses the wrapper already tagged
            // on its view, or makes and tags a new one.
            lastComponent = createCopy(container, component.getView());
        }
    }

    @SimpleFunction
    public String GetId(DynamicComponent component) {
        return component.getId();
    }

    @SimpleFunction
    public DynamicComponent GetComponentById(String id) {
        return findWithId(id);
    }

    @SimpleFunction
    public DynamicComponent GetComponentInContainer(String id, AndroidViewComponent container) {
        ViewGroup group = (ViewGroup) container.getView();
        return findWithId(id, group);
    }

    @SimpleFunction
    public AndroidViewComponent GetLastComponent() {
        return lastComponent;
    }

    @SimpleFunction
    public int GetHeight(final Object component) {
        // Accepts an id string or a component. The size is the view's last laid-out size in
        // pixels, which is 0 before the first layout pass.
        return findViewOrCastComponent(component).getHeight();
    }

    @SimpleFunction
    public int GetWidth(final Object component) {
        return findViewOrCastComponent(component).getWidth();
    }

    @SimpleProperty
    public void BackgroundColor(int color) {
        lastComponent.getView().setBackgroundColor(color);
    }

    @SimpleProperty
    public void BackgroundTint(int color) {
        // A colour of 0, fully transparent in ARGB, clears the tint list instead of tinting with a
        // transparent colour.
        if (color == 0) {
            lastComponent.getView().setBackgroundTintList(null);
        } else {
            lastComponent.getView().setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    @SimpleProperty
    public void BackgroundDrawable(Drawable drawable) {
        lastComponent.getView().setBackground(drawable.getDrawable());
    }

    @SimpleProperty
    public void Elevation(float value) {
        lastComponent.getView().setElevation(value);
    }

    @SimpleProperty
    public void PaddingLeft(int value) {
        // getPadding is read as left, top, right, bottom, which matches setPadding's order, so
        // only the left side changes. The new value goes through calculatePixels, while the other
        // sides keep their current pixel values.
        int[] paddings = ViewUtils.getPadding(lastComponent.getView());
        lastComponent.getView().setPadding(
                MeasurementUtils.calculatePixels(lastComponent.getView(), value),
                paddings[1], paddings[2], paddings[3]);
    }

    @SimpleProperty
    public void PaddingRight(int value) {
        int[] paddings = ViewUtils.getPadding(lastComponent.getView());
        lastComponent.getView().setPadding(
                paddings[0], paddings[1],
                MeasurementUtils.calculatePixels(lastComponent.getView(), value),
                paddings[3]);
    }

    @SimpleProperty
    public void PaddingTop(int value) {
        int[] paddings = ViewUtils.getPadding(lastComponent.getView());
        lastComponent.getView().setPadding(paddings[0],
                MeasurementUtils.calculatePixels(lastComponent.getView(), value),
                paddings[2], paddings[3]);
    }

    @SimpleProperty
    public void PaddingBottom(int value) {
        int[] paddings = ViewUtils.getPadding(lastComponent.getView());
        lastComponent.getView().setPadding(paddings[0], paddings[1], paddings[2],
                MeasurementUtils.calculatePixels(lastComponent.getView(), value));
    }

    @SimpleProperty
    public void Padding(int value) {
        // One converted value is applied to all four sides.
        int v = MeasurementUtils.calculatePixels(lastComponent.getView(), value);
        lastComponent.getView().setPadding(v, v, v, v);
    }

    @SimpleProperty
    public void Enabled(boolean value) {
        lastComponent.getView().setEnabled(value);
    }

    @SimpleProperty
    public void Visible(boolean visibility) {
        // Hidden views use GONE rather than INVISIBLE, so they take no space in the layout.
        lastComponent.getView().setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @SimpleProperty
    public void Clickable(boolean state) {
        // This object becomes the listener, so taps reach onClick and fire the Click event.
        // Passing false removes the listener as well as clickability.
        getLastComponentView().setOnClickListener(state ? this : null);
        getLastComponentView().setClickable(state);
    }

    @SimpleProperty
    public void LongClickable(boolean state) {
        lastComponent.getView().setOnLongClickListener(state ? this : null);
        lastComponent.getView().setLongClickable(state);
    }

    @SimpleProperty
    public void Alpha(float alpha) {
        lastComponent.getView().setAlpha(alpha);
    }

    @SimpleProperty
    public void Width(int width) {
        lastComponent.Width(width);
    }

    @SimpleProperty
    public void Height(int height) {
        lastComponent.Height(height);
    }

    @SimpleProperty
    public void WidthPercent(final int percent) {
        lastComponent.WidthPercent(percent);
    }

    @SimpleProperty
    public void HeightPercent(final int percent) {
        lastComponent.HeightPercent(percent);
    }

    public static DynamicComponent findWithId(String id, ViewGroup viewGroup) {
        // The group itself is checked first, so a search rooted at a component's own view can
        // return that component.
        DynamicComponent component = (DynamicComponent) viewGroup.getTag(COMPONENT_TAG);
        if (component != null && component.getId().equals(id)) {
            return component;
        }

        // The search is depth-first in preorder: each child is checked, then its subtree, and the
        // first match wins. A tagged child with a different id is still searched into.
        for (int component_i = 0; component_i < viewGroup.getChildCount(); component_i++) {
            View component_v = viewGroup.getChildAt(component_i);
            component = (DynamicComponent) component_v.getTag(COMPONENT_TAG);
            if (component != null && component.getId().equals(id)) {
                return component;
            }
            if (component_v instanceof ViewGroup) {
                component = findWithId(id, (ViewGroup) component_v);
                if (component != null) {
                    return component;
                }
            }
        }
        // Null when no view at or below the group carries a wrapper with this id.
        return null;
    }

    public DynamicComponent findWithId(String id) {
        // Only views attached under the form's content view can be found.
        return findWithId(id, (ViewGroup) form.findViewById(android.R.id.content));
    }

    public View findViewOrCastComponent(final Object component) {
        return findOrCastComponent(component).getView();
    }

    public DynamicComponent findOrCastComponent(final Object component) {
        if (component instanceof String) {
            // A string is treated as an id and looked up from the form root, which returns null
            // for an unknown id.
            return findWithId((String) component);
        } else if (component instanceof DynamicComponent) {
            return (DynamicComponent) component;
        } else {
            throw new RuntimeException("Invalid type, you must pass Component id or Component as argument.");
        }
    }

    public View getLastComponentView() {
        return lastComponent.getView();
    }

    @Override
    public void onClick(View v) {
        // The wrapper is read back from the view's tag and passed to the event together with its
        // id.
        DynamicComponent dynamicComponent = getComponentFromView(v);
        Click(dynamicComponent.getId(), dynamicComponent);
    }

    @Override
    public boolean onLongClick(View v) {
        DynamicComponent dynamicComponent = getComponentFromView(v);
        LongClick(dynamicComponent.getId(), dynamicComponent);
        // Returning true marks the long press as handled, so Android does not also deliver a click
        // for it.
        return v.isLongClickable();
    }

    public static DynamicComponent getComponentFromView(View v) {
        return (DynamicComponent) v.getTag(COMPONENT_TAG);
    }

    public static DynamicComponent createCopy(ComponentContainer container, View v) {
        // A view that already has a wrapper gets that same wrapper back, so repeated calls never
        // make a second one.
        DynamicComponent out = (DynamicComponent) v.getTag(COMPONENT_TAG);
        if (out != null) {
            return out;
        } else {
            out = DynamicComponent.copy(container,
                    new DynamicComponent(container, v, "copy-" + v.toString(), false)
            );
            // Tagging the new wrapper is what makes the reuse check above succeed on later calls.
            v.setTag(COMPONENT_TAG, out);
            return out;
        }
    }

    public boolean widgetExists(String id, AndroidViewComponent container) {
        // Only the given container's subtree is searched, so the same id may still exist elsewhere
        // on the form.
        if (findWithId(id, (ViewGroup) container.getView()) != null) {
            throw new RuntimeException("DynamicComponent " + this.getClass().getSimpleName() + " with id " + id + " already exists.");
        }
        return false;
    }

    public static int findAllComponents(Form form) {
        return countInViewGroup((ViewGroup) form.findViewById(android.R.id.content));
    }

    private static int countInViewGroup(ViewGroup viewGroup) {
        int count = 0;
        // Starting at -1 with a pre-increment visits indices 0 to getChildCount() - 1.
        for (int i = -1; ++i < viewGroup.getChildCount(); ) {
            View component_v = viewGroup.getChildAt(i);
            DynamicComponent dc = (DynamicComponent) component_v.getTag(COMPONENT_TAG);
            if (dc != null) {
                count++;
            } else {
                // The count descends only into untagged groups, so components nested inside a
                // tagged container are not counted. For example, a wrapped container holding two
                // wrapped buttons counts as 1.
                if (component_v instanceof ViewGroup) {
                    count += countInViewGroup((ViewGroup) component_v);
                }
            }
        }
        return count;
    }

}
