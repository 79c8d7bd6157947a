package cn.telralix.DynamicRecycler.dynamics.widget;

import android.view.View;

import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.ComponentContainer;

/**
 * Dynamic component class.
 * Encapsulates a view and an id.
 */
@SimpleObject
public class DynamicComponent extends AndroidViewComponent {
	private final String id;
	private final View view;

	/**
	 * Registers the new component with its container; use the four-argument form with setCurrent
	 * false to skip that.
	 */
	public DynamicComponent(ComponentContainer container, View view, String id) {
		this(container, view, id, true);
	}

	public DynamicComponent(ComponentContainer container, View view, String id, boolean setCurrent) {
		super(container);
		this.view = view;

		this.id = id;
		// view and id are assigned before this point because $add may read them back, for example
		// through getView.
		if (setCurrent)
			container.$add(this);
	}

	/**
	 * Wraps the other component's view under an empty id and never adds the wrapper to the
	 * container.
	 */
	public static DynamicComponent copy(ComponentContainer container, AndroidViewComponent view) {
		return new DynamicComponent(container, view.getView(), "", false);
	}

	/**
	 * Get the container of the component. This is the Arrangement or Screen that
	 * the dynamic component is placed in.
	 *
	 * @return Container of the component
	 */
	public ComponentContainer getContainer() {
		return container;
	}


	@Override
	public View getView() {
		return this.view;
	}

	/**
	 * Returns the wrapper ID specified when the component was created.
	 *
	 * @return Wrapper ID of the dynamic component
	 */
	public String getId() {
		return this.id;
	}
	
}
