/*
 * Specializes ComponentBase for views that hold children. Every wrapper it creates is a
 * DynamicContainer whose add and child-size hooks forward to three abstract methods. A subclass
 * therefore decides how a child is attached and measured for its own ViewGroup type.
 */
package cn.telralix.DynamicRecycler.dynamics;

import android.view.View;
import android.view.ViewGroup;

import cn.telralix.DynamicRecycler.dynamics.widget.DynamicComponent;
import cn.telralix.DynamicRecycler.dynamics.widget.DynamicContainer;

import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.ComponentContainer;

@SimpleObject
public abstract class ContainerBase extends ComponentBase {

    public ContainerBase(ComponentContainer container) {
        super(container);
    }

    /**
     * Create hands on the view it made, which for a container must be a ViewGroup.
     */
    @Override
    public DynamicComponent createComponent(ComponentContainer container, View childView, String id) {
        return new DynamicContainer(container, (ViewGroup) childView, id) {
            @Override
            public void add(AndroidViewComponent component) {
                // The group passed on is the one the child's view sits in at the time of the call;
                // it is null if the view has no parent.
                ViewGroup container = (ViewGroup) component.getView().getParent();
                ContainerBase.this.add(container, this, component);
            }

            @Override
            public void setViewWidthMeasure(ViewGroup container, View child, int value, boolean percentage) {
                ContainerBase.this.setChildWidth(container, child, value, percentage);
            }

            @Override
            public void setViewHeightMeasure(ViewGroup container, View child, int value, boolean percentage) {
                ContainerBase.this.setChildHeight(container, child, value, percentage);
            }
        };
    }

    /**
     * Receives the child's current parent group, this wrapper and the child; placing the view in
     * this container is left to the subclass.
     */
    public abstract void add(ViewGroup container, DynamicContainer dc, AndroidViewComponent component);

    public abstract void setChildWidth(ViewGroup container, View child, int value, boolean percentage);

    public abstract void setChildHeight(ViewGroup container, View child, int value, boolean percentage);


    /* Public functions */

    @SimpleFunction
    public void Add(final Object component, AndroidViewComponent widget) {
        ((DynamicContainer) findOrCastComponent(component)).$add(widget);
    }

    @SimpleFunction
    public void RemoveChild(final Object container, AndroidViewComponent component) {
        // The container may be given as an id or as a component, and its view must be a ViewGroup
        // for the cast to succeed.
        ViewGroup group = (ViewGroup) findViewOrCastComponent(container);
        // removeView does nothing if the view is not a child of this group.
        group.removeView(component.getView());
    }

}
