/*
 * Tests ContainerBase, StyledComponentBase and TextComponentBase through minimal subclasses at
 * xhdpi, where one dp is two px. Box makes a LinearLayout container whose add moves a child into
 * the dynamic container's view. Styled makes a TextView labelled with its style position, and
 * Label makes a plain TextView. Each test creates a component, drives the blocks that act on the
 * last created or used component, and then checks the Android view or the events the screen
 * records.
 */
package cn.telralix.DynamicRecycler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telralix.DynamicRecycler.dynamics.ContainerBase;
import cn.telralix.DynamicRecycler.dynamics.Dynamics;
import cn.telralix.DynamicRecycler.dynamics.StyledComponentBase;
import cn.telralix.DynamicRecycler.dynamics.TextComponentBase;
import cn.telralix.DynamicRecycler.dynamics.utils.ViewUtils;
import cn.telralix.DynamicRecycler.dynamics.widget.DynamicComponent;
import cn.telralix.DynamicRecycler.dynamics.widget.DynamicContainer;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.HVArrangement;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The library bases, each through the smallest subclass a caller would write. */
@Config(qualifiers = "xhdpi")
public class BasesTest extends ScreenTest {
    /**
     * DynamicsTest reuses Box and Label, so both are package-visible static classes.
     */
    static class Box extends ContainerBase {
        Box(ComponentContainer container) {
            super(container);
        }

        @Override
        public View createInstanceOfView() {
            return new LinearLayout(form);
        }

        @Override
        public void add(ViewGroup container, DynamicContainer dc, AndroidViewComponent component) {
            // The view is detached first, because Android refuses to add a view that still has a
            // parent.
            ViewUtils.remove(component.getView());
            dc.getView().addView(component.getView());
        }

        @Override
        public void setChildWidth(ViewGroup container, View child, int value, boolean percentage) {
            // Sizes go through the horizontal-layout helpers because a LinearLayout is horizontal
            // by default.
            ViewUtils.setChildWidthForHorizontalLayout(child, value, percentage);
        }

        @Override
        public void setChildHeight(ViewGroup container, View child, int value, boolean percentage) {
            ViewUtils.setChildHeightForHorizontalLayout(child, value, percentage);
        }
    }

    static class Styled extends StyledComponentBase {
        Styled(ComponentContainer container) {
            super(container);
        }

        @Override
        public View createInstanceOfView(int stylePosition) {
            TextView view = new TextView(form);
            // The text records which style position reached createInstanceOfView.
            view.setText("style " + stylePosition);
            return view;
        }
    }

    static class Label extends TextComponentBase {
        Label(ComponentContainer container) {
            super(container);
        }

        @Override
        public View createInstanceOfView() {
            return new TextView(form);
        }
    }

    @Test
    public void containerHoldsSizesAndRemovesChildren() {
        Box box = new Box(screen);
        box.Create("box", arrangement);
        DynamicContainer made = (DynamicContainer) box.GetLastComponent();
        recycler.Create("inside", made);
        ViewGroup boxView = made.getView();
        // The box view holds a single child, the "inside" component that was created with the box
        // as its container.
        assertEquals(1, boxView.getChildCount());
        HVArrangement loose = new HVArrangement(screen, 1);
        box.Add("box", loose);
        assertSame(boxView, loose.getView().getParent());
        // RemoveChild takes loose out again, which leaves only "inside".
        box.RemoveChild(made, loose);
        assertEquals(1, boxView.getChildCount());

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) boxView.getChildAt(0).getLayoutParams();
        // At density 2, 100 dp becomes 200 px.
        recycler.Width(100);
        assertEquals(200, params.width);
        recycler.WidthPercent(50);
        // 50 percent gives 320 px, which is half of the 640 px screen width at this density.
        assertEquals(320, params.width);
        recycler.HeightPercent(10);
        // The result matches 2 * (470 / 10): the integer tenth of 470, which is 47, doubled to 94.
        assertEquals(94, params.height);
        recycler.Width(-2);
        // A width of -2 comes out as width 0 with weight 1, so the child takes the free space of
        // the horizontal LinearLayout.
        assertArrayEquals(new float[]{0, 1}, new float[]{params.width, params.weight}, 0);
    }

    @Test
    public void clicksReachTheScreenWhileTurnedOn() {
        Box box = new Box(screen);
        box.Create("box", arrangement);
        DynamicComponent made = (DynamicComponent) box.GetLastComponent();
        // Each flag turns on its own listener, for Click and for LongClick.
        box.Clickable(true);
        box.LongClickable(true);
        assertTrue(made.getView().isClickable() && made.getView().isLongClickable());
        made.getView().performClick();
        assertTrue(made.getView().performLongClick());
        // Each event is recorded as its name, the component's id and the component.
        assertEquals(2, screen.events.size());
        assertArrayEquals(new Object[]{"Click", "box", made}, screen.events.get(0));
        assertArrayEquals(new Object[]{"LongClick", "box", made}, screen.events.get(1));
        box.Clickable(false);
        box.LongClickable(false);
        assertFalse(made.getView().isClickable());
        assertFalse(made.getView().isLongClickable());
        // With both flags off, clicking again records nothing, so the count stays at 2.
        made.getView().performClick();
        made.getView().performLongClick();
        assertEquals(2, screen.events.size());
        // A component that the library didn't create, such as this arrangement, is reported with
        // an empty id in its Click event.
        box.UseComponent(arrangement);
        box.Clickable(true);
        arrangement.getView().performClick();
        assertArrayEquals(new Object[]{"Click", "", box.GetLastComponent()}, screen.events.get(2));
    }

    @Test
    public void styledComponentsAreCreatedOnce() {
        Styled styled = new Styled(screen);
        // Style position 2 is passed straight to createInstanceOfView.
        styled.CreateStyled("styled", arrangement, 2);
        TextView view = (TextView) styled.GetComponentById("styled").getView();
        assertEquals("style 2", view.getText().toString());
        assertSame(arrangement.getView(), view.getParent());
        // A second component with the same id in the same arrangement is refused.
        assertThrows(RuntimeException.class, () -> styled.CreateStyled("styled", arrangement, 3));
    }

    @Test
    public void textPropertiesReachTheTextView() throws Exception {
        Label label = new Label(screen);
        label.Create("label", arrangement);
        TextView view = (TextView) label.GetLastComponent().getView();
        label.Text("plain");
        assertEquals("plain", label.GetText("label"));
        // HtmlText puts Spanned text into the view, and GetText by component returns its
        // characters without the tags.
        label.HtmlText("<b>bold</b>");
        assertTrue(view.getText() instanceof Spanned);
        assertEquals("bold", label.GetText(label.GetLastComponent()));
        label.TextSize(10);
        // TextSize 10 reads back as 20, twice the given value at this density.
        assertEquals(20, label.GetTextSize("label"), 0);
        label.TextColor(Color.RED);
        assertEquals(Color.RED, view.getCurrentTextColor());
        label.TextAlignment(label.TextAlignmentJustify());
        // 1 is TextView's inter-word justification mode, and Center sets the mode back to 0 and
        // the gravity to CENTER.
        assertEquals(1, view.getJustificationMode());
        label.TextAlignment(label.TextAlignmentCenter());
        assertEquals(0, view.getJustificationMode());
        assertEquals(Gravity.CENTER, view.getGravity());
        label.Marquee(true);
        assertEquals(TextUtils.TruncateAt.MARQUEE, view.getEllipsize());
        // Marquee also selects the view and limits it to one line, which a scrolling marquee
        // needs.
        assertTrue(view.isSelected() && view.getMaxLines() == 1);
        label.Marquee(false);
        assertNull(view.getEllipsize());
        label.AllCaps(true);
        assertTrue(view.isAllCaps());
        label.MaxLines(3);
        label.MinLines(2);
        assertArrayEquals(new int[]{3, 2}, new int[]{view.getMaxLines(), view.getMinLines()});
        label.LineSpacing(4);
        // LineSpacing, MaxHeight and MaxWidth pass their numbers through unscaled, unlike
        // TextSize.
        assertEquals(4, view.getLineSpacingExtra(), 0);
        label.MaxHeight(100);
        label.MaxWidth(50);
        assertArrayEquals(new int[]{100, 50}, new int[]{view.getMaxHeight(), view.getMaxWidth()});

        // Typeface takes a file name and reads that file from the screen's cache directory, so the
        // font is copied there first.
        Files.copy(getClass().getResourceAsStream("/fonts/rowfont.ttf"), new File(screen.getCacheDir(), "rowfont.ttf").toPath());
        label.Typeface("rowfont.ttf");
        Typeface font = view.getTypeface();
        assertFalse(font == Typeface.DEFAULT);
        label.TypefaceStyle(label.StyleBold());
        assertEquals(Typeface.BOLD, view.getTypeface().getStyle());
        // ImportedTypeface sets the holder's loaded typeface on the view as the same object.
        TextComponentBase.ImportedTypeface imported = new Dynamics(screen).ImportTypeface("rowfont.ttf");
        label.ImportedTypeface(imported);
        assertSame(imported.getImported(), view.getTypeface());
    }
}
