/*
 * Holds the logic shared by both list adapters: it creates each item's container, runs the user
 * procedures stored on the EmptyViewRecyclerView, and maps layout positions back to item indices.
 * Whether the editor, type resolver and item comparator exist is read once in the constructor, so
 * procedures assigned later are not seen by those calls; contentComparator is checked on every
 * call. Procedures receive the component id and 1-based positions.
 */
package cn.telralix.DynamicRecycler.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.telralix.DynamicRecycler.dynamics.widget.DynamicComponent;
import cn.telralix.DynamicRecycler.dynamics.widget.DynamicContainer;
import cn.telralix.DynamicRecycler.view.EmptyViewRecyclerView;
import cn.telralix.DynamicRecycler.widget.LinearArrangement;

import gnu.math.IntNum;

import java.util.Random;

public class ComponentAdapterHelper {

    private final boolean hasSmartUpdate;
    private final boolean hasEditor;
    private final boolean hasTypeResolver;
    private final boolean hasEqualsHook;
    private final DynamicComponent component;
    private final EmptyViewRecyclerView recyclerView;
    private String lastViewError = "";
    private String lastEditorError = "";
    /**
     * Counter for container names. It starts at a random value from 0 to 999998 and rises by one
     * for each view created.
     */
    private int nextContainerId;

    public ComponentAdapterHelper(DynamicComponent dc) {
        this.component = dc;
        this.recyclerView = (EmptyViewRecyclerView) dc.getView();
        this.hasEditor = recyclerView.viewEditor != null;
        this.hasTypeResolver = recyclerView.viewTypeProvider != null;
        this.hasEqualsHook = recyclerView.itemComparator != null;
        this.hasSmartUpdate = recyclerView.smartUpdate;
        this.nextContainerId = new Random().nextInt(999999);
    }

    public final View createView(ViewGroup parent, int viewType) {
        DynamicContainer dc = LinearArrangement.create(component.getContainer(), "r_" + (nextContainerId++));
        try {
            recyclerView.viewProvider.apply3(component.getId(), dc, viewType);
        } catch (Throwable e) {
            // A Toast appears only when the message differs from the previous one, so the same
            // failure repeated for every new row shows once. The empty container is still
            // returned.
            if (!lastViewError.equals(e.toString())) {
                Toast.makeText(parent.getContext(), "ViewProvider:" + e.toString(), Toast.LENGTH_LONG).show();
                lastViewError = e.toString();
            }
        }
        return dc.getView();
    }

    public final void bindView(int position, RecyclerView.ViewHolder vh) {
        if (hasEditor) {
            try {
                // The adapter position is 0-based and is passed as position + 1. The item view is
                // turned back into its container before being handed over.
                recyclerView.viewEditor.apply4(component.getId(), position + 1, LinearArrangement.from(vh.itemView), vh.getItemViewType());
            } catch (Throwable e) {
                if (!lastEditorError.equals(e.toString())) {
                    Toast.makeText(vh.itemView.getContext(), "ViewEditor:" + e.toString(), Toast.LENGTH_LONG).show();
                    lastEditorError = e.toString();
                }
            }
        }
    }

    public final int getViewType(int position, int defValue) {
        if (hasTypeResolver) {
            try {
                // A result that is not an IntNum fails the cast and, like any other thrown error,
                // yields defValue.
                return ((IntNum) recyclerView.viewTypeProvider.apply2(component.getId(), position + 1)).intValue();
            } catch (Throwable e) {
                return defValue;
            }
        } else {
            return defValue;
        }
    }

    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Override the default behavior.
        if (hasEqualsHook) {
            // If the comparator throws, the error is dropped and the identity and toString checks
            // below decide instead.
            try {
                return (boolean) recyclerView.itemComparator.apply3(component.getId(), oldItem, newItem);
            } catch (Throwable e) {
            }
        }
        if (oldItem == newItem) {
            return true;
        }
        if (oldItem == null || newItem == null) {
            return false;
        }
        // Two distinct non-null items match when their string forms are equal. For example, the
        // number 5 and the text "5" both print as 5 and count as the same item.
        return oldItem.toString().equals(newItem.toString());
    }

    public final boolean areContentsTheSame(Object oldContent, Object newContent) {
        if (recyclerView.contentComparator != null) {
            try {
                return (boolean) recyclerView.contentComparator.apply3(component.getId(), oldContent, newContent);
            } catch (Throwable e) {
            }
        }
        if (oldContent == newContent) {
            return true;
        }
        if (oldContent == null || newContent == null) {
            return false;
        }
        return oldContent.toString().equals(newContent.toString());
    }

    public static int findItemPosition(EmptyViewRecyclerView recyclerView, View child) {
        DynamicContainer dc = null;
        // Walks up from child through its parents until a view maps to a container, returning -1
        // once the parent is no longer a View.
        do {
            dc = LinearArrangement.from(child);
            if (dc == null) {
                ViewParent parent = child.getParent();
                if (!(parent instanceof View)) {
                    return -1;
                }
                child = (View) parent;
            } else {
                RecyclerView.LayoutManager layoutMan = recyclerView.getLayoutManager();
                PositionMapper adapter = (PositionMapper) recyclerView.getAdapter();
                if (layoutMan == null) {
                    return -1;
                }
                assert adapter != null;
                // The adapter converts the layout manager's position; for both adapters here the
                // result is position + 1.
                return adapter.getItemIndex(layoutMan.getPosition(child));
            }
        } while (true);
    }
}
