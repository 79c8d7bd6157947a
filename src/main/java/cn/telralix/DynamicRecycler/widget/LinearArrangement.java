/*
 * Wraps an Android LinearLayout as a dynamic container. create builds the layout and stores the
 * arrangement in the view's tag so that from can recover it, without adding it to the given
 * container. add moves a child's view into the layout; it keeps the child's layout params only
 * when the view comes from a LinearLayout of the same orientation, and otherwise re-applies its
 * fixed size through the ViewUtils helpers that setViewWidthMeasure and setViewHeightMeasure pick
 * by orientation. Width and Height size the arrangement itself.
 */
package cn.telralix.DynamicRecycler.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.telralix.DynamicRecycler.dynamics.utils.MeasurementUtils;
import cn.telralix.DynamicRecycler.dynamics.utils.ViewUtils;
import cn.telralix.DynamicRecycler.dynamics.widget.DynamicContainer;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.ComponentContainer;

/**
 * Dynamic Linear Arrangement implementation.
 * <p>
 * This component is a container that arranges other dynamic components in the
 * specified direction. The arrangment is vertically (top to bottom) by default
 * but a horizontal HVArrangement is also possible.
 */
public final class LinearArrangement extends DynamicContainer {

	private LinearArrangement(ComponentContainer container, LinearLayout layout, String id) {
		// setCurrent is false, so the container's $add is not called here.
		super(container, layout, id, false);
	}
	public static LinearArrangement create(ComponentContainer container, String id) {
		// No orientation is set, so the layout starts with LinearLayout's default horizontal
		// orientation.
		LinearLayout layout = new LinearLayout(container.$context());
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setClipToPadding(false);// avoid item bodyPadding clipping
		layout.setClipChildren(false);// avoid item bodyPadding clipping

		LinearArrangement arr = new LinearArrangement(container, layout, id);
		// from reads the arrangement back with this same tag key, so the two keys must stay equal.
		layout.setTag(0x05000000, arr);
		return arr;
	}

	@Override
	public final void add(AndroidViewComponent component) {
		View view = component.getView();
		ViewGroup originalContainer = (ViewGroup) view.getParent();

		// Adding the arrangement to itself, or re-adding a view already in it, does nothing.
		if(view == this.getView())
			return;
		if(originalContainer == this.getView())
			return;

		if(originalContainer != null) {
			// A view can have only one parent, so it is detached before addView.
			originalContainer.removeView(view);
		}
		if(view.getLayoutParams() == null) {// no idea what size to have for the view, go with wrap-width and wrap-height for now.
			((LinearLayout)getView()).addView(view, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
		}else{

			LinearLayout.LayoutParams lp;
			if(view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
				lp = (LinearLayout.LayoutParams) view.getLayoutParams();
			}else{
				lp = new LinearLayout.LayoutParams(
						view.getLayoutParams().width,
						view.getLayoutParams().height
				);
			}
			// Params from a LinearLayout of the same orientation carry over as they are. Otherwise
			// the view is added at wrap size and only positive pixel sizes are re-applied, since
			// MATCH_PARENT (-1) and WRAP_CONTENT (-2) fail the > 0 tests.
			if(originalContainer instanceof LinearLayout
					&& ((LinearLayout) originalContainer).getOrientation() ==
					((LinearLayout)getView()).getOrientation()) {
				((LinearLayout)getView()).addView(view, lp);
			}else {

				((LinearLayout) getView()).addView(view,
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));

				if (lp.width > 0) {
					setViewWidthMeasure(this.getView(), view, lp.width, false);
				}

				if (lp.height > 0) {
					setViewHeightMeasure(this.getView(), view, lp.height, false);
				}
			}
		}
	}

	// setWidth
	@Override
	public final void Width(int width) {
		int parentWidth = container.$form().Width();
		// Same percentage code as in the container: -1025 on a form width of 800 gives 800 * 25 /
		// 100 = 200.
		if (width <= -1000) {
			width = parentWidth * -(width - -1000) / 100;
		}

		setLastWidth(width);
		// The cast relies on the LinearLayout.LayoutParams that create installs.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getView().getLayoutParams();

		if (width == com.google.appinventor.components.runtime.Component.LENGTH_FILL_PARENT) {
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		} else if (width == com.google.appinventor.components.runtime.Component.LENGTH_PREFERRED) {
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			lp.width = MeasurementUtils.calculatePixels(getView(), width);
		}
		getView().requestLayout();
	}

	@Override
	public final void Height(int height) {
		int parentHeight = container.$form().Height();
		if (height <= -1000) {
			height = parentHeight * -(height - -1000) / 100;
		}

		setLastHeight(height);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getView().getLayoutParams();

		if (height == com.google.appinventor.components.runtime.Component.LENGTH_FILL_PARENT) {
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		} else if (height == com.google.appinventor.components.runtime.Component.LENGTH_PREFERRED) {
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			lp.height = MeasurementUtils.calculatePixels(getView(), height);
		}
		getView().requestLayout();
	}

	public static LinearArrangement from(View view) {
		return (LinearArrangement)view.getTag(0x05000000);
	}

	@Override
	public final void setViewHeightMeasure(ViewGroup viewcontainer,
									View view, int height,
									boolean needResponsive) {
		// Which ViewUtils helper applies depends on whether the child runs along or across the
		// container's orientation.
		if(((LinearLayout)viewcontainer).getOrientation() ==
				LinearLayout.HORIZONTAL) {
			ViewUtils.setChildHeightForHorizontalLayout(view,
					height, needResponsive);
		}else{
			ViewUtils.setChildHeightForVerticalLayout(view, height,
					needResponsive);
		}
	}

	@Override
	public final void setViewWidthMeasure(ViewGroup viewcontainer,
									 View view, int width,
									 boolean needResponsive) {
		if(((LinearLayout)viewcontainer).getOrientation() ==
				LinearLayout.HORIZONTAL) {
			ViewUtils.setChildWidthForHorizontalLayout(view, width,
					needResponsive);
		}else{
			ViewUtils.setChildWidthForVerticalLayout(view, width,
					needResponsive);
		}
	}
}
