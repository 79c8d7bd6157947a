/*
 * Launches ExampleScreen under Robolectric, drains the main looper and prints the text of each
 * row's first child.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the example screen on Robolectric's Android, lets the list lay out and prints its rows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        ExampleScreen screen = Robolectric.buildActivity(ExampleScreen.class).setup().get();
        // Until the looper is drained the list may not have laid out any rows, and the loop below
        // would print nothing.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = (ViewGroup) screen.recycler.GetLastComponent().getView();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child 0 of each row is the TextView that rowProvider added.
            System.out.println(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText());
        }
    }
}
