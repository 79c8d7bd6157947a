/*
 * Before each test, opens a TestScreen with one vertical arrangement and a DynamicRecycler. It
 * also defines "provider", which adds one TextView to each row, and "editor", which sets that text
 * from items. The helpers create or build the list "list", and view() and rows() read whichever
 * list was created last. items is shared state that the editor reads at bind time, so a test must
 * keep it matching the data the recycler holds.
 */
package cn.telralix.DynamicRecycler;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telralix.DynamicRecycler.view.EmptyViewRecyclerView;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.util.YailList;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A laid-out screen with an arrangement, a DynamicRecycler and the procedures "provider" and "editor". */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected TestScreen screen;
    protected HVArrangement arrangement;
    protected DynamicRecycler recycler;
    /** The screen's global list that the editor shows. */
    protected List<Object> items = new ArrayList<>();

    @Before
    public void openScreen() {
        // setup() runs create, start, post-create, resume and visible, so Form.onCreate has made
        // the column and views can lay out in a window.
        screen = Robolectric.buildActivity(TestScreen.class).setup().get();
        arrangement = new HVArrangement(screen, 1);
        recycler = new DynamicRecycler(screen);
        screen.define("provider", 3, args -> {
            ((ViewGroup) ((AndroidViewComponent) args[1]).getView()).addView(new TextView(screen));
            return true;
        });
        screen.define("editor", 4, args -> {
            // args[1] is the 1-based position, hence the minus 1: position 2 shows items.get(1).
            text((AndroidViewComponent) args[2]).setText(items.get((Integer) args[1] - 1) + "");
            return null;
        });
    }

    static YailList list(Object... items) {
        return YailList.makeList(items);
    }

    static TextView text(AndroidViewComponent row) {
        return (TextView) ((ViewGroup) row.getView()).getChildAt(0);
    }

    /** Runs the main looper for a second: layout, animation frames, smooth scrolls. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    EmptyViewRecyclerView view() {
        // GetLastComponent gives the list created most recently, so after several Setup calls this
        // is the newest list.
        return (EmptyViewRecyclerView) recycler.GetLastComponent().getView();
    }

    /** The texts of the laid-out rows, by adapter position. */
    List<String> rows() {
        idle();
        // Children arrive in layout order, which reversed and grid managers change, so keying by
        // adapter position sorts the rows ascending; rows off screen are absent.
        TreeMap<Integer, String> rows = new TreeMap<>();
        for (int i = 0; i < view().getChildCount(); i++) {
            View row = view().getChildAt(i);
            rows.put(view().getChildAdapterPosition(row), ((TextView) ((ViewGroup) row).getChildAt(0)).getText() + "");
        }
        return new ArrayList<>(rows.values());
    }

    /** Create, a vertical linear manager, provider and editor. */
    void create() {
        recycler.Create("list", arrangement);
        recycler.SetLayoutManager("list", recycler.CreateLinearManager(false, false, false, 0));
        recycler.SetViewProvider("list", "provider");
        recycler.SetViewEditor("list", "editor");
    }

    /** Create, then Build of the items, which stay the list the editor reads. */
    void build(Object... data) {
        create();
        YailList list = list(data);
        // items becomes the very list passed to Build, so changes made to items reach the editor
        // on the next bind.
        items = list;
        recycler.Build("list", list);
    }
}
