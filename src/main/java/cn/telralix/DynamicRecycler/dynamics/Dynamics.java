/*
 * Provides App Inventor blocks that act directly on the Android views behind existing components.
 * They cover enabled, selected, pressed and activated flags, margins, elevation, opacity,
 * translation and text shadow, plus id generation, a component count and typeface loading. Each
 * view block fetches the view with getView and calls one View setter or getter, so its effect
 * applies at once and nothing is stored in this component. Margin blocks convert dp values to
 * pixels through MeasurementUtils and then go through setViewMargins. ImportTypeface fills a
 * static cache keyed by path and shared by every instance, and TextComponentBase setters can apply
 * the wrapper it returns to a text view.
 */
package cn.telralix.DynamicRecycler.dynamics;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telralix.DynamicRecycler.dynamics.utils.MeasurementUtils;
import cn.telralix.DynamicRecycler.dynamics.utils.MediaUtils;
import cn.telralix.DynamicRecycler.dynamics.utils.RandomString;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.HVArrangement;

import java.util.HashMap;

@DesignerComponent(
        version = 1,
        versionName = "1.0",
        helpUrl = "https://www.telralix.cn/reference/extensions/DynamicRecycler.html",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "aiwebres/dynamics.png")
@SimpleObject(external = true)

public class Dynamics extends AndroidNonvisibleComponent implements Component {

    /**
     * Null until the first GenerateId call; that call creates it and later calls reuse the same
     * generator.
     */
    private RandomString randomString;

    // Fonts
    public static HashMap importedFaces;

    /**
     * Non-visible, so only the form is taken from the container and no view is added.
     */
    public Dynamics(ComponentContainer container) {
        super(container.$form());
    }

    @SimpleFunction
    public String GenerateId() {
        // Lazy creation means components that never generate ids never build the generator.
        if (randomString == null) {
            randomString = new RandomString(6);
        }
        return randomString.nextString();
    }

    @SimpleFunction
    public int GetComponentsCount() {
        // Passes this component's form to ComponentBase.findAllComponents and returns its result
        // unchanged.
        return ComponentBase.findAllComponents(form);
    }

    @SimpleFunction
    public void SetEnabled(AndroidViewComponent androidViewComponent, boolean enabled) {
        androidViewComponent.getView().setEnabled(enabled);
    }

    @SimpleFunction
    public void SetSelected(AndroidViewComponent androidViewComponent, boolean selected) {
        androidViewComponent.getView().setSelected(selected);
    }

    @SimpleFunction
    public void SetPressed(AndroidViewComponent androidViewComponent, boolean pressed) {
        androidViewComponent.getView().setPressed(pressed);
    }

    @SimpleFunction
    public void SetActive(AndroidViewComponent androidViewComponent, boolean activated) {
        androidViewComponent.getView().setActivated(activated);
    }

    @SimpleFunction
    public boolean IsEnabled(AndroidViewComponent androidViewComponent) {
        return androidViewComponent.getView().isEnabled();
    }

    @SimpleFunction
    public boolean IsSelected(AndroidViewComponent androidViewComponent) {
        return androidViewComponent.getView().isSelected();
    }

    @SimpleFunction
    public boolean IsPressed(AndroidViewComponent androidViewComponent) {
        return androidViewComponent.getView().isPressed();
    }

    @SimpleFunction
    public boolean IsActive(AndroidViewComponent androidViewComponent) {
        return androidViewComponent.getView().isActivated();
    }

    /**
     * One dp value is converted once and used for all four sides; e.g. SetMargin(c, 8) sets left,
     * top, right and bottom to calculatePixels(view, 8).
     */
    @SimpleFunction
    public void SetMargin(AndroidViewComponent androidViewComponent, int radius) {
        int rad = MeasurementUtils.calculatePixels(androidViewComponent.getView(), radius);
        setViewMargins(androidViewComponent.getView(), rad, rad, rad, rad);
    }

    @SimpleFunction
    public void SetFullMargin(AndroidViewComponent androidViewComponent, int radius1, int radius2, int radius3, int radius4) {
        // The four arguments map in order to left, top, right and bottom, and each is converted
        // from dp on its own.
        setViewMargins(androidViewComponent.getView(),
                MeasurementUtils.calculatePixels(androidViewComponent.getView(), radius1),
                MeasurementUtils.calculatePixels(androidViewComponent.getView(), radius2),
                MeasurementUtils.calculatePixels(androidViewComponent.getView(), radius3),
                MeasurementUtils.calculatePixels(androidViewComponent.getView(), radius4));
    }

    @SimpleFunction
    public void SetElevation(AndroidViewComponent androidViewComponent, float elevation) {
        // An elevation shadow follows the view's outline, which by default comes from its
        // background, so arrangements get a white fill first; this replaces any background they
        // had.
        if (androidViewComponent instanceof HVArrangement) {
            androidViewComponent.getView().setBackgroundColor(Color.WHITE);
        }
        androidViewComponent.getView().setElevation(elevation);
    }

    @SimpleFunction
    public void SetOpacity(AndroidViewComponent androidViewComponent, float alpha) {
        androidViewComponent.getView().setAlpha(alpha);
    }

    @SimpleFunction
    public void SetTranslationY(AndroidViewComponent androidViewComponent, float value, boolean dp) {
        // In dp mode the float is cut to an int before conversion, so 2.7 is treated as 2 dp; with
        // dp false the value is used as raw pixels.
        if (dp) {
            androidViewComponent.getView().setTranslationY(MeasurementUtils.calculatePixels(androidViewComponent.getView(), (int) value));
        } else {
            androidViewComponent.getView().setTranslationY(value);
        }
    }

    @SimpleFunction
    public void SetTranslationX(AndroidViewComponent androidViewComponent, float value, boolean dp) {
        // Same rule as SetTranslationY, applied on the horizontal axis.
        if (dp) {
            androidViewComponent.getView().setTranslationX(MeasurementUtils.calculatePixels(androidViewComponent.getView(), (int) value));
        } else {
            androidViewComponent.getView().setTranslationX(value);
        }
    }

    /**
     * The component's view must be a TextView, or the cast throws ClassCastException; a radius of
     * 0 removes the shadow layer.
     */
    @SimpleFunction
    public void SetTextShadow(AndroidViewComponent androidViewComponent, float radius,
                              float dx,
                              float dy,
                              int shadowColor) {
        ((TextView) androidViewComponent.getView()).setShadowLayer(radius, dx, dy, shadowColor);
    }

    @SimpleFunction
    public TextComponentBase.ImportedTypeface ImportTypeface(String path) {
        TextComponentBase.ImportedTypeface importedTypeface;

        // The cache is static, so fonts loaded by one instance are reused by every other instance
        // in the process.
        if (importedFaces == null) {
            importedFaces = new HashMap();
        }

        // Lookup uses the exact path string, so two different spellings of the same file load and
        // cache separately.
        importedTypeface = (TextComponentBase.ImportedTypeface) importedFaces.get(path);

        // Only a cache miss loads the file; later calls with the same path return the same wrapper
        // object.
        if (importedTypeface == null) {
            final Typeface typeface = MediaUtils.getTypeface(path);
            importedTypeface = new TextComponentBase.ImportedTypeface(typeface);
            importedFaces.put(path, importedTypeface);
        }

        return importedTypeface;
    }

    /**
     * Exposes the runtime's fill-parent length constant so blocks can pass it as a width or
     * height.
     */
    @SimpleProperty
    public int FillParent() {
        return LENGTH_FILL_PARENT;
    }

    @SimpleProperty
    public int Automatic() {
        // Exposes the runtime's preferred-size length constant for automatic sizing.
        return LENGTH_PREFERRED;
    }

    /**
     * Values are already in pixels here; callers do the dp conversion.
     */
    public void setViewMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams;

        // Existing MarginLayoutParams are reused so their other fields are kept; plain params are
        // copied by width and height only; with no params at all the view is set to wrap content
        // both ways.
        if (params != null) {
            if (params instanceof ViewGroup.MarginLayoutParams) {
                marginParams = (ViewGroup.MarginLayoutParams) params;
            } else {
                marginParams = new ViewGroup.MarginLayoutParams(params.width, params.height);
            }
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        }

        marginParams.setMargins(left, top, right, bottom);

        // Setting the params back is what makes the view apply the new margins and lay out again.
        view.setLayoutParams(marginParams);
    }
}
