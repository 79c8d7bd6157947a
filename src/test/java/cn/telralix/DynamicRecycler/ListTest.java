/*
 * Exercises DynamicRecycler's list blocks on the laid-out screen from ScreenTest. Each test
 * creates a list named "list" in the shared arrangement and builds it from data. It then checks
 * the laid-out rows through rows(), or checks the RecyclerView's own state. The recycler calls
 * back lambdas registered with screen.define, such as providers, editors, comparators and
 * listeners. The shared editor reads items, so a test that changes the data sets items first and
 * then updates or notifies. Blocks that take no list name are called after Create, and the
 * assertions show them acting on that list.
 */
package cn.telralix.DynamicRecycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.telralix.DynamicRecycler.dynamics.ComponentBase;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.util.YailList;

import gnu.math.IntNum;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** DynamicRecycler's list blocks on a laid-out list. */
public class ListTest extends ScreenTest {
    /**
     * Makes the strings "1" to count, so a row's text equals its 1-based position; numbers(30)
     * gives "1" through "30".
     */
    private static Object[] numbers(int count) {
        Object[] numbers = new Object[count];
        for (int i = 0; i < count; i++) {
            numbers[i] = String.valueOf(i + 1);
        }
        return numbers;
    }

    @Test
    public void editorAndViewTypeProvider() {
        // The view type is the 1-based position in args[1] modulo 2, so positions 1, 2 and 3 get
        // types 1, 0 and 1.
        screen.define("type", 2, args -> IntNum.make((Integer) args[1] % 2));
        // The provider gets the row component in args[1] and the view type in args[2], and tags
        // its TextView with that type so the editor can show which type built the row.
        screen.define("typedProvider", 3, args -> {
            TextView text = new TextView(screen);
            text.setTag(args[2]);
            ((ViewGroup) ((AndroidViewComponent) args[1]).getView()).addView(text);
            return true;
        });
        // The editor gets position, row component and view type in args[1] to args[3] and writes
        // "position:type:tag", so position 2 reads "2:0:0".
        screen.define("typedEditor", 4, args -> {
            TextView text = text((AndroidViewComponent) args[2]);
            text.setText(args[1] + ":" + args[3] + ":" + text.getTag());
            return null;
        });
        recycler.Create("list", arrangement);
        recycler.LayoutManager(recycler.CreateLinearManager(false, false, false, 0));
        recycler.ViewProvider("typedProvider");
        recycler.ViewEditor("typedEditor");
        // Set after Create and before Build, so Build already asks "type" for every row.
        recycler.ViewTypeProvider("type");
        recycler.Build("list", list("a", "b", "c"));
        assertEquals(List.of("1:1:1", "2:0:0", "3:1:1"), rows());
        // Without the type provider every row has type 0, hence "1:0:0" and "2:0:0" after
        // rebuilding.
        recycler.RemoveViewTypeProvider("list");
        recycler.Build("list", list("a", "b"));
        assertEquals(List.of("1:0:0", "2:0:0"), rows());
        // With no editor the provider still makes the rows, but nothing sets their text, so each
        // reads as the empty string.
        recycler.RemoveViewEditor("list");
        recycler.Build("list", list("a", "b"));
        assertEquals(List.of("", ""), rows());
    }

    @Test
    public void layoutManagersAndSpacing() {
        build("a", "b", "c");
        recycler.SetLayoutManager("list", recycler.CreateGridManager(2, false, false, 10));
        // The grid with spacing 10 is replaced at once, and the single decoration left shows that
        // the old spacing decoration is removed rather than stacked.
        recycler.LayoutManager(recycler.CreateLinearManager(false, false, false, 10));
        assertEquals(1, view().getItemDecorationCount());
        idle();
        View first = view().getChildAt(0);
        // Spacing 10 puts 10 above the first row and at its left, and 10 between consecutive rows.
        assertEquals(10, first.getTop());
        assertEquals(10, first.getLeft());
        assertEquals(10, view().getChildAt(1).getTop() - first.getBottom());

        // All three flags set give horizontal orientation, reverse layout and stacking from the
        // end; spacing 0 adds no decoration, so the count drops to 0.
        recycler.LayoutManager(recycler.CreateLinearManager(true, true, true, 0));
        assertEquals(0, view().getItemDecorationCount());
        LinearLayoutManager linear = (LinearLayoutManager) view().getLayoutManager();
        assertEquals(RecyclerView.HORIZONTAL, linear.getOrientation());
        assertTrue(linear.getReverseLayout() && linear.getStackFromEnd());
        recycler.LayoutManager(recycler.CreateGridManager(3, false, false, 0));
        assertEquals(3, ((GridLayoutManager) view().getLayoutManager()).getSpanCount());
        recycler.LayoutManager(recycler.CreateStaggeredGridManager(2, false, true, 0));
        StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) view().getLayoutManager();
        assertEquals(2, staggered.getSpanCount());
        assertTrue(staggered.getReverseLayout());
        // The rows still come out as a, b, c because rows() orders them by adapter position, not
        // by where the reversed staggered layout places them.
        assertEquals(List.of("a", "b", "c"), rows());
        // With no layout manager left, SmoothScrollTo must return without throwing, and the test
        // ends on that call.
        recycler.RemoveLayoutManager("list");
        assertNull(view().getLayoutManager());
        recycler.SmoothScrollTo("list", 2);
    }

    @Test
    public void setupsCreateAndShowLists() {
        YailList data = list("a", "b");
        // items already holds data because the shared editor reads it for every list built here.
        items = data;
        recycler.SetupVerticalList("vertical", arrangement, "provider", "editor", data, 0);
        assertEquals(List.of("a", "b"), rows());
        // Each Setup block adds another list to the same arrangement, and view() follows the
        // newest one, so each check reads the list just made.
        recycler.SetupHorizontalList("horizontal", arrangement, "provider", "editor", data, 4);
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) view().getLayoutManager()).getOrientation());
        assertEquals("a", rows().get(0));
        recycler.SetupGridList("grid", arrangement, 2, "provider", "editor", data, 4);
        assertEquals(2, ((GridLayoutManager) view().getLayoutManager()).getSpanCount());
        assertEquals(List.of("a", "b"), rows());
        // An empty editor name leaves the rows without text, hence the two empty strings.
        recycler.SetupStaggeredList("staggered", arrangement, 2, "provider", "", data, 4);
        assertEquals(2, ((StaggeredGridLayoutManager) view().getLayoutManager()).getSpanCount());
        assertEquals(List.of("", ""), rows());
        // One view for each of the four Setup calls ends up in the arrangement.
        assertEquals(4, ((ViewGroup) arrangement.getView()).getChildCount());
    }

    @Test
    public void diffUtilUpdatesThroughTheComparators() {
        List<String> compared = new ArrayList<>();
        // Records each item comparison as old>new, and counts items that differ only in case as
        // the same item.
        screen.define("sameItem", 3, args -> {
            compared.add(args[1] + ">" + args[2]);
            return args[1].toString().equalsIgnoreCase(args[2].toString());
        });
        screen.define("alwaysSame", 3, args -> true);
        create();
        recycler.DiffUtils(true);
        recycler.ItemComparator("sameItem");
        recycler.ContentComparator("alwaysSame");
        recycler.Build("list", (YailList) (items = list("a", "b")));
        assertEquals(List.of("a", "b"), rows());
        // a and A are the same item with equal contents, so row 1 keeps its old text "a". c is new
        // and gets bound, and b matches b, which gives a, c, b.
        recycler.UpdateData("list", (YailList) (items = list("A", "c", "b")));
        assertEquals(List.of("a", "c", "b"), rows());
        assertTrue(compared.contains("a>A") && compared.contains("b>b"));
        // Without a content comparator, A against A still counts as unchanged, but b against B is
        // rebound, so only row 3 takes the new text.
        recycler.RemoveContentComparator("list");
        recycler.RefreshData((YailList) (items = list("A", "c", "B")));
        assertEquals(List.of("a", "c", "B"), rows());
        // Without an item comparator, sameItem is never called, as the empty record after
        // RefreshData shows.
        recycler.RemoveItemComparator("list");
        compared.clear();
        recycler.RefreshData((YailList) (items = list("a", "c")));
        assertEquals(List.of("a", "c"), rows());
        assertTrue(compared.isEmpty());
    }

    @Test
    public void notifyBlocksNeedAnAdapterWithoutDiffUtil() {
        // Create only, with no Build, so there is no adapter and every data block throws
        // NoAdapterException.
        create();
        assertThrows(NoAdapterException.class, () -> recycler.UpdateData("list", list()));
        assertThrows(NoAdapterException.class, () -> recycler.NotifyDataSetChanged("list"));
        assertThrows(NoAdapterException.class, () -> recycler.NotifyItemChanged("list", 1));
        assertThrows(NoAdapterException.class, () -> recycler.NotifyItemInserted("list", 1));
        assertThrows(NoAdapterException.class, () -> recycler.NotifyItemRemoved("list", 1));
        // With SmartUpdate on, a built list refuses the manual notify blocks: the data-set one
        // names UpdateData in its message, and the item ones throw DiffUtilNotifyException.
        recycler.SmartUpdate(true);
        recycler.Build("list", list("a"));
        assertTrue(assertThrows(RuntimeException.class, () -> recycler.NotifyDataSetChanged("list"))
                .getMessage().contains("UpdateData"));
        assertThrows(DiffUtilNotifyException.class, () -> recycler.NotifyItemChanged("list", 1));
        assertThrows(DiffUtilNotifyException.class, () -> recycler.NotifyItemInserted("list", 1));
        assertThrows(DiffUtilNotifyException.class, () -> recycler.NotifyItemRemoved("list", 1));
    }

    @Test
    public void plainUpdatesAndNotifications() {
        build("a", "b", "c");
        // Block positions count from 1 while items counts from 0, so changing index 1 is announced
        // as position 2.
        items.set(1, "B");
        recycler.NotifyItemChanged("list", 2);
        assertEquals(List.of("a", "B", "c"), rows());
        // Inserting "z" at index 0 is position 1. Removing index 3, which is "c" after the insert,
        // is position 4.
        items.add(0, "z");
        recycler.NotifyItemInserted("list", 1);
        assertEquals(List.of("z", "a", "B", "c"), rows());
        items.remove(3);
        recycler.NotifyItemRemoved("list", 4);
        assertEquals(List.of("z", "a", "B"), rows());
        items.set(0, "y");
        recycler.NotifyDataSetChanged("list");
        assertEquals(List.of("y", "a", "B"), rows());
        // items is reassigned to the new list so that the editor reads the same data that
        // UpdateData received.
        recycler.UpdateData("list", (YailList) (items = list("x")));
        assertEquals(List.of("x"), rows());
    }

    @Test
    public void scrollingBlocks() {
        build(numbers(30));
        // rows() idles first, so the list is laid out before the scroll checks.
        rows();
        assertFalse(recycler.CanScrollVertically("list", recycler.Top()));
        assertTrue(recycler.CanScrollVertically("list", recycler.Bottom()));
        assertFalse(recycler.CanScrollHorizontally("list", recycler.Right()));
        // Position 30 is the last row, and once the list has scrolled there, row "1" is off
        // screen.
        recycler.ScrollTo("list", 30);
        assertTrue(rows().contains("30") && !rows().contains("1"));
        assertTrue(recycler.CanScrollVertically("list", recycler.Top()));
        recycler.ScrollToPosition(1);
        assertTrue(rows().contains("1") && !rows().contains("30"));
        // rows() idles for a second, which here is long enough for the smooth scroll to settle.
        recycler.SmoothScrollTo("list", 25);
        assertTrue(rows().contains("25") && !rows().contains("1"));
        recycler.SmoothScrollToPosition(1);
        assertTrue(rows().contains("1") && !rows().contains("25"));
    }

    @Test
    public void scrollListenersHearTheList() {
        List<String> states = new ArrayList<>();
        List<String> moves = new ArrayList<>();
        // Both listeners get the list name in args[0]; the state listener then gets the new state.
        screen.define("state", 2, args -> states.add(args[0] + ":" + args[1]));
        screen.define("moved", 3, args -> moves.add(args[0] + ":" + args[1] + ":" + args[2]));
        build(numbers(30));
        rows();
        recycler.ScrollStateListener("state");
        recycler.ScrollChangedListener("moved");
        // An upward drag of 100 pixels: the states must start with dragging and end with idle, and
        // any settling in between is not checked.
        drag(300, 200);
        idle();
        assertEquals("list:" + recycler.ScrollStateDragging(), states.get(0));
        assertEquals("list:" + recycler.ScrollStateIdle(), states.get(states.size() - 1));
        // During this vertical drag, the first value after the list name in the first move
        // callback is 0.
        assertTrue(moves.get(0).startsWith("list:0:"));
        states.clear();
        recycler.SmoothScrollTo("list", 1);
        idle();
        // A smooth scroll goes straight to settling and then idle, with no dragging.
        assertEquals(List.of("list:" + recycler.ScrollStateSettling(), "list:" + recycler.ScrollStateIdle()), states);
        recycler.RemoveScrollStateListener("list");
        recycler.RemoveScrollChangedListener("list");
        states.clear();
        moves.clear();
        drag(300, 200);
        idle();
        // After both listeners are removed, the same drag reports nothing.
        assertTrue(states.isEmpty() && moves.isEmpty());
    }

    /**
     * Sends down, move and up at x 1, with one down time and event times 100 ms apart. The
     * 100-pixel move goes far past the touch slop that RecyclerView needs before it starts a drag.
     */
    private void drag(int fromY, int toY) {
        long now = SystemClock.uptimeMillis();
        view().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, fromY, 0));
        view().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 1, toY, 0));
        view().dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 1, toY, 0));
    }

    @Test
    public void emptyComponentShowsWhileTheListIsEmpty() {
        // Orientation 1 is vertical, and the arrangement adds itself to the screen, outside the
        // list.
        HVArrangement empty = new HVArrangement(screen, 1);
        build();
        recycler.EmptyComponent(empty);
        recycler.SetEmptyComponent("list", empty);
        // While the list is empty, the empty component shows and the RecyclerView is gone.
        assertEquals(View.VISIBLE, empty.getView().getVisibility());
        assertEquals(View.GONE, view().getVisibility());
        recycler.UpdateData("list", (YailList) (items = list("a")));
        assertEquals(View.GONE, empty.getView().getVisibility());
        assertEquals(View.VISIBLE, view().getVisibility());
        assertEquals(List.of("a"), rows());
        // Once removed, the empty component stays hidden even after the list empties again.
        recycler.RemoveEmptyComponent("list");
        recycler.UpdateData("list", (YailList) (items = list()));
        assertEquals(View.GONE, empty.getView().getVisibility());
    }

    @Test
    public void componentPositionInTheList() {
        build("a", "b", "c");
        rows();
        // Adapter position 1 is the second row, which the block reports as 2.
        View second = view().findViewHolderForAdapterPosition(1).itemView;
        TextView inside = (TextView) ((ViewGroup) second).getChildAt(0);
        // The component is made from the TextView nested inside the row, so the lookup finds a row
        // from a view deeper than the row itself.
        assertEquals(2, recycler.GetComponentPosition("list", ComponentBase.createCopy(screen, inside)));
        // The arrangement holds the list but lies inside no row, so the lookup throws.
        assertThrows(ComponentNotFoundException.class, () -> recycler.GetComponentPosition("list", arrangement));
    }

    @Test
    public void fixedSizeListsChangeWithoutLayingOutTheScreen() {
        build("a", "b");
        // rows() lays everything out first, so no layout request is pending before the change.
        rows();
        recycler.HasFixedSize(true);
        items.set(0, "A");
        recycler.NotifyItemChanged("list", 1);
        // Checked before any idle: with fixed size on, an item change does not ask the parent
        // views for a new layout.
        assertFalse(arrangement.getView().isLayoutRequested());
        assertEquals(List.of("A", "b"), rows());
        recycler.SetHasFixedSize("list", false);
        recycler.NotifyItemChanged("list", 1);
        // With fixed size off, the same change requests layout up through the arrangement.
        assertTrue(arrangement.getView().isLayoutRequested());
    }
}
