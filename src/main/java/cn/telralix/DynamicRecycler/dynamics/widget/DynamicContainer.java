/*
 * Abstract base for dynamic components that hold other components. $add is the entry point that a
 * child's DynamicComponent constructor calls when created with setCurrent true; it hands the child
 * to the subclass's add, then records it in children. Size requests from children go through
 * setChildWidthResponsive and setChildHeightResponsive, which resolve percentage codes against the
 * form and then leave the layout change to the subclass's setViewWidthMeasure and
 * setViewHeightMeasure. Context and form come from the enclosing container.
 */
package cn.telralix.DynamicRecycler.dynamics.widget;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.Form;

import java.util.ArrayList;
import java.util.List;

@SimpleObject
public abstract class DynamicContainer extends DynamicComponent implements ComponentContainer {
    private final ArrayList children = new ArrayList();

    /**
     * Uses the registering superclass constructor, so this container is passed to its parent's
     * $add inside super(), before this object's own children list is initialized.
     */
    public DynamicContainer(ComponentContainer container, ViewGroup view, String id) {
        super(container, view, id);
    }

    public DynamicContainer(ComponentContainer container, View view, String id, boolean setCurrent) {
        super(container, view, id, setCurrent);
    }

    @Override
    public Activity $context() {
        return this.container.$form().$context();
    }

    @Override
    public Form $form() {
        return this.container.$form();
    }

    @Override
    public void $add(AndroidViewComponent component) {
        this.add(component);
        this.children.add(component);
    }

    /**
     * Casts the stored view, so the view given to either constructor must be a ViewGroup or this
     * throws ClassCastException.
     */
    public ViewGroup getView() {
        return (ViewGroup)super.getView();
    }

    public void setChildWidth(AndroidViewComponent component, int width) {
        this.setChildWidthResponsive(component, width, true);
    }

    public void setChildHeight(AndroidViewComponent component, int height) {
        this.setChildHeightResponsive(component, height, true);
    }

    public void setChildWidthResponsive(AndroidViewComponent component, int width, boolean responsive) {
        int parentWidth = this.container.$form().Width();
        // Values at or below -1000 encode a percentage of the form width: -1050 gives -(-1050 +
        // 1000) = 50, so a form width of 400 yields 400 * 50 / 100 = 200.
        if (width <= -1000) {
            Log.d("HVArrangement", "HVArrangement.setChildWidth(): width = " + width + " parent Width = " + parentWidth + " child = " + component);
            width = parentWidth * -(width - -1000) / 100;
        }

        // The converted value, not the percentage code, is what gets recorded as the last width.
        component.setLastWidth(width);
        this.setViewWidthMeasure(this.getView(), component.getView(), width, responsive);
    }

    public void setChildHeightResponsive(AndroidViewComponent component, int height, boolean responsive) {
        int parentHeight = this.container.$form().Height();
        if (height <= -1000) {
            height = parentHeight * -(height - -1000) / 100;
        }

        component.setLastHeight(height);
        this.setViewHeightMeasure(this.getView(), component.getView(), height, responsive);
    }

    public void setChildNeedsLayout(AndroidViewComponent child) {
    }

    public abstract void setViewHeightMeasure(ViewGroup container, View view, int height, boolean needResponsive);

    public abstract void setViewWidthMeasure(ViewGroup container, View view, int width, boolean needResponsive);

    /**
     * Returns the internal list itself, so callers see children added later.
     */
    public List getChildren() {
        return this.children;
    }

    public abstract void add(AndroidViewComponent component);
}
