/*
 * Shared base for dynamically created text components. Reader blocks take an Object, resolve it
 * through findViewOrCastComponent and read from its TextView. Each property setter writes to the
 * view from getLastComponentView, so setters act on the last created component, and every cast
 * assumes that view is a TextView. Constant properties supply the values that TypefaceStyle and
 * TextAlignment accept, and ImportedTypeface wraps a Typeface so it can be passed between blocks.
 */
package cn.telralix.DynamicRecycler.dynamics;

import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import cn.telralix.DynamicRecycler.dynamics.utils.MeasurementUtils;
import cn.telralix.DynamicRecycler.dynamics.utils.MediaUtils;

import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.HandlesEventDispatching;

@SimpleObject
public abstract class TextComponentBase extends ComponentBase {

    public TextComponentBase(ComponentContainer container) {
        super(container);
    }

    @SimpleFunction
    public String GetText(Object androidViewComponent) {
        return ((TextView) findViewOrCastComponent(androidViewComponent)).getText().toString();
    }

    @SimpleFunction
    public float GetTextSize(Object androidViewComponent) {
        // TextView reports size in pixels, so this can differ from the value given to TextSize,
        // which goes through setResponsiveTextSize.
        return ((TextView) findViewOrCastComponent(androidViewComponent)).getTextSize();
    }

    @SimpleProperty
    public void Text(String text) {
        ((TextView) getLastComponentView()).setText(text);
    }

    /**
     * The value is extra pixels added between lines; the multiplier 1 keeps the font's normal line
     * height.
     */
    @SimpleProperty
    public void LineSpacing(float spacing) {
        ((TextView) getLastComponentView()).setLineSpacing(spacing, 1f);
    }

    @SimpleProperty
    public void TextSize(int pixels) {
        MeasurementUtils.setResponsiveTextSize((TextView) getLastComponentView(), pixels);
    }

    @SimpleProperty
    public void MaxHeight(int pixels) {
        ((TextView) getLastComponentView()).setMaxHeight(pixels);
    }

    @SimpleProperty
    public void MaxWidth(int pixels) {
        ((TextView) getLastComponentView()).setMaxWidth(pixels);
    }

    @SimpleProperty
    public void TextAlignment(int alignment) {
        // 1 is the justify marker from TextAlignmentJustify and only sets inter-word justification
        // on Android 8.0 or later, leaving gravity as it was. Any other value is used as Gravity
        // flags, so a raw gravity of 1 is read as justify too.
        if (alignment == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((TextView) getLastComponentView()).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }
        } else {
            // Justification is cleared before gravity is applied, so switching from justify to,
            // e.g., TextAlignmentCenter (Gravity.CENTER) is not overridden by a leftover justify
            // mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((TextView) getLastComponentView()).setJustificationMode(Layout.JUSTIFICATION_MODE_NONE);
            }
            ((TextView) getLastComponentView()).setGravity(alignment);
        }
    }

    @SimpleProperty
    public void HtmlText(String text) {
        // Android 7.0 and later take the compact mode flag; older versions use the one-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((TextView) getLastComponentView()).setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            ((TextView) getLastComponentView()).setText(Html.fromHtml(text));
        }
    }

    @SimpleProperty
    public void AllCaps(boolean bool) {
        ((TextView) getLastComponentView()).setAllCaps(bool);
    }

    @SimpleProperty
    public void Marquee(boolean bool) {
        // Marquee scrolling runs only on a selected, single-line TextView, so all three settings
        // are needed together.
        if (bool) {
            ((TextView) getLastComponentView()).setEllipsize(TextUtils.TruncateAt.MARQUEE);
            ((TextView) getLastComponentView()).setSelected(true);
            ((TextView) getLastComponentView()).setSingleLine(true);
        } else {
            // Turning it off clears the ellipsize only if it is still MARQUEE; single-line and
            // selected state are left unchanged.
            if (((TextView) getLastComponentView()).getEllipsize() == TextUtils.TruncateAt.MARQUEE) {
                ((TextView) getLastComponentView()).setEllipsize(null);
            }
        }
    }

    @SimpleProperty
    public void TextColor(int color) {
        ((TextView) getLastComponentView()).setTextColor(color);
    }

    @SimpleProperty
    public void MaxLines(int value) {
        ((TextView) getLastComponentView()).setMaxLines(value);
    }

    @SimpleProperty
    public void MinLines(int value) {
        ((TextView) getLastComponentView()).setMinLines(value);
    }

    /**
     * Loads the font again on every call; ImportTypeface in Dynamics caches by path instead.
     */
    @SimpleProperty
    public void Typeface(String path) {
        ((TextView) getLastComponentView()).setTypeface(MediaUtils.getTypeface(path));
    }

    @SimpleProperty
    public void ImportedTypeface(ImportedTypeface importedTypeface) {
        ((TextView) getLastComponentView()).setTypeface(importedTypeface.getImported());
    }

    @SimpleProperty
    public void TypefaceStyle(int style) {
        // Starting from the current typeface keeps an imported font family and changes only its
        // style variant; with no typeface set, the default one is used.
        Typeface typeface = ((TextView) getLastComponentView()).getTypeface();
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        ((TextView) getLastComponentView()).setTypeface(typeface, style);
    }

    @SimpleProperty
    public int StyleBold() {
        return Typeface.BOLD;
    }

    @SimpleProperty
    public int StyleItalic() {
        return Typeface.ITALIC;
    }

    @SimpleProperty
    public int StyleBoldItalic() {
        return Typeface.BOLD_ITALIC;
    }

    @SimpleProperty
    public int TextAlignmentCenter() {
        return Gravity.CENTER;
    }

    @SimpleProperty
    public int TextAlignmentStart() {
        return Gravity.TOP | Gravity.START;
    }

    @SimpleProperty
    public int TextAlignmentEnd() {
        return Gravity.TOP | Gravity.END;
    }

    @SimpleProperty
    public int TextAlignmentJustify() {
        // Not a Gravity value; TextAlignment treats exactly 1 as the request to justify.
        return 1;
    }

    /**
     * Implements Component only so a Typeface can be returned and passed as a block value; it has
     * no events, so getDispatchDelegate returns null and setComponentName does nothing.
     */
    public static class ImportedTypeface implements Component {

        private final Typeface typeface;

        public ImportedTypeface(Typeface typeface) {
            this.typeface = typeface;
        }

        public Typeface getImported() {
            return typeface;
        }

        @Override
        public HandlesEventDispatching getDispatchDelegate() {
            return null;
        }

        public void setComponentName(String name) {

        }
    }
}
