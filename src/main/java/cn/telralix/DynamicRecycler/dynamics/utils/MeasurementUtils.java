/*
 * Scales dp sizes to whole pixels by display density, applies that to text size, and reads the
 * full screen width from a Form's display.
 */
package cn.telralix.DynamicRecycler.dynamics.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.appinventor.components.runtime.Form;

public class MeasurementUtils {
    public static int calculatePixels(View view, int size) {
        return calculatePixels(view.getContext(), size);
    }

    public static int calculatePixels(Context context, int size) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The cast truncates: 15 at density 2.75 gives 41.25, so 41.
        return (int) (size * scale);
    }

    public static void setResponsiveTextSize(TextView textView, int sp) {
        // Uses density, not the user's font scale, and sets the size in raw pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculatePixels(textView, sp));
    }
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Form) context).getDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }
}
