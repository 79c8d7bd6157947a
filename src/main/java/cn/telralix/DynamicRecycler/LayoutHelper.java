/*
 * Builds one of three RecyclerView layout managers (linear, grid or staggered) from plain options,
 * and pairs it with an optional GridMarginDecoration that spaces the items. The private
 * constructor means the static factories are the only way to get an instance. Code that attaches
 * them to a list then reads the two package-visible final fields. The Component methods do
 * nothing: there is no dispatch delegate, and names are ignored.
 */
package cn.telralix.DynamicRecycler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.telralix.DynamicRecycler.margindecorator.GridMarginDecoration;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.HandlesEventDispatching;

public class LayoutHelper implements Component {
    final RecyclerView.LayoutManager layoutManager;
    final GridMarginDecoration marginDecorator;

    private LayoutHelper(RecyclerView.LayoutManager layoutManager, GridMarginDecoration marginDecorator) {
        this.layoutManager = layoutManager;
        this.marginDecorator = marginDecorator;
    }

    @Override
    public HandlesEventDispatching getDispatchDelegate() {
        return null;
    }

    @Override
    public void setComponentName(String name) {
    }

    public static LayoutHelper createLinearLayout(boolean horizontal, boolean reverse, boolean stackFromEnd, int spacing) {
        int orientation = horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL;
        LinearLayoutManager lm = new LinearLayoutManager(null, orientation, reverse);
        lm.setStackFromEnd(stackFromEnd);
        // A spacing of zero or less means no decoration, so marginDecorator is null and callers
        // must check for it before adding it to a RecyclerView.
        if (spacing > 0) {
            // A linear list is spaced as a grid with one span, using the same orientation and
            // reverse flags that the manager was given.
            GridMarginDecoration decoration = new GridMarginDecoration(
                    1, spacing, horizontal, reverse);
            return new LayoutHelper(lm, decoration);
        }
        return new LayoutHelper(lm, null);
    }

    public static LayoutHelper createGridLayout(int columnCount, boolean horizontal, boolean reverse, int spacing) {
        int orientation = horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL;
        GridLayoutManager lm = new GridLayoutManager(null, columnCount, orientation, reverse);
        if (spacing > 0) {
            GridMarginDecoration decoration = new GridMarginDecoration(
                    columnCount, spacing, horizontal, reverse);
            return new LayoutHelper(lm, decoration);
        }
        return new LayoutHelper(lm, null);
    }

    public static LayoutHelper createStaggeredLayout(int rows, boolean horizontal, boolean reverse, int spacing) {
        int orientation = horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL;
        // StaggeredGridLayoutManager takes no reverse flag in its constructor, so reversal is set
        // afterwards. Here rows is its span count, which runs across the scroll direction.
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(rows, orientation);
        lm.setReverseLayout(reverse);
        if (spacing > 0) {
            GridMarginDecoration decoration = new GridMarginDecoration(
                    rows, spacing, horizontal, reverse);
            return new LayoutHelper(lm, decoration);
        }
        return new LayoutHelper(lm, null);
    }

}
