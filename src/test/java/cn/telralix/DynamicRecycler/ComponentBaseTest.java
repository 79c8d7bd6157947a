/*
 * Tests ComponentBase's find, select, size and style blocks through DynamicRecycler at xhdpi,
 * where 1 dp is 2 px. Create registers a component under an id inside a container. The Use and Get
 * blocks set or read the last component, and the style blocks all act on that last component, so
 * the target of each block depends on the calls before it.
 */
package cn.telralix.DynamicRecycler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import cn.telralix.DynamicRecycler.dynamics.Dynamics;
import cn.telralix.DynamicRecycler.dynamics.drawable.Drawable;
import cn.telralix.DynamicRecycler.dynamics.utils.ViewUtils;
import cn.telralix.DynamicRecycler.dynamics.widget.DynamicComponent;

import com.google.appinventor.components.runtime.HVArrangement;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** ComponentBase's blocks through DynamicRecycler, at density 2 so that dp and px differ. */
@Config(qualifiers = "xhdpi")
public class ComponentBaseTest extends ScreenTest {
    @Test
    public void findAndSelectComponents() {
        HVArrangement other = new HVArrangement(screen, 0);
        recycler.Create("one", arrangement);
        recycler.Create("two", other);
        // An id may repeat in another container, though not in the same one.
        recycler.Create("one", other);
        assertThrows(RuntimeException.class, () -> recycler.Create("one", arrangement));
        // Here it returns the "one" that sits in arrangement.
        DynamicComponent one = recycler.GetComponentById("one");
        assertSame(arrangement.getView(), one.getView().getParent());
        assertEquals("one", recycler.GetId(one));
        assertSame(other.getView(), recycler.GetComponentInContainer("one", other).getView().getParent());
        // GetComponentInContainer gives null when the id isn't in that container.
        assertNull(recycler.GetComponentInContainer("two", arrangement));
        recycler.UseComponentWithId("two");
        assertEquals("two", recycler.GetId((DynamicComponent) recycler.GetLastComponent()));
        recycler.UseComponentInContainer("one", other);
        assertSame(other.getView(), recycler.GetLastComponent().getView().getParent());
        recycler.UseComponent(one);
        assertSame(one, recycler.GetLastComponent());
        // A component that the library didn't create is accepted, and its view becomes the last
        // component's view, but the size getters refuse it.
        recycler.UseComponent(arrangement);
        assertSame(arrangement.getView(), recycler.GetLastComponent().getView());
        assertThrows(RuntimeException.class, () -> recycler.GetHeight(arrangement));

        recycler.UseComponent(one);
        recycler.Width(100);
        recycler.Height(30);
        // Width and height read back only after the layout pass that idle lets run.
        idle();
        // 100 dp is read back as 200 px, and 30 dp as 60 px.
        assertEquals(200, recycler.GetWidth("one"));
        assertEquals(60, recycler.GetHeight(one));
    }

    @Test
    public void styleBlocksChangeTheLastComponent() {
        recycler.Create("one", arrangement);
        View view = recycler.GetLastComponent().getView();
        recycler.BackgroundColor(Color.RED);
        assertEquals(Color.RED, ((ColorDrawable) view.getBackground()).getColor());
        recycler.BackgroundTint(Color.BLUE);
        assertEquals(Color.BLUE, view.getBackgroundTintList().getDefaultColor());
        // A tint of 0 removes the tint list.
        recycler.BackgroundTint(0);
        assertNull(view.getBackgroundTintList());
        ColorDrawable green = new ColorDrawable(Color.GREEN);
        recycler.BackgroundDrawable(new Drawable(green));
        assertSame(green, view.getBackground());
        // Elevation is not scaled for density, so 3 reads back as 3.
        recycler.Elevation(3);
        assertEquals(3, view.getElevation(), 0);
        recycler.Padding(4);
        recycler.PaddingLeft(1);
        recycler.PaddingTop(2);
        recycler.PaddingRight(3);
        // Padding 4 sets every side to 8 px, and then left, top and right become 2, 4 and 6 px
        // while bottom keeps 8. The array runs left, top, right, bottom.
        assertArrayEquals(new int[]{2, 4, 6, 8}, ViewUtils.getPadding(view));
        recycler.PaddingBottom(5);
        assertEquals(10, view.getPaddingBottom());
        recycler.Enabled(false);
        assertFalse(view.isEnabled());
        recycler.Visible(false);
        // Visible false hides the view with GONE, so it takes no space.
        assertEquals(View.GONE, view.getVisibility());
        recycler.Visible(true);
        assertEquals(View.VISIBLE, view.getVisibility());
        recycler.Alpha(0.5f);
        assertEquals(0.5f, view.getAlpha(), 0);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        recycler.WidthPercent(50);
        recycler.HeightPercent(10);
        assertEquals(320, params.width);
        // The height percent is taken of 470, which integer division cuts to 47, and the result is
        // then doubled.
        assertEquals(2 * (470 / 10), params.height);
        recycler.Width(new Dynamics(screen).FillParent());
        recycler.Height(new Dynamics(screen).Automatic());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        // FillParent and Automatic map to MATCH_PARENT and WRAP_CONTENT.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
    }
}
