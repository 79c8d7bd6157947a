/* Stand-in: the obfuscated RecyclerView 1.3.2 name the extension was compiled against; hands on to the real androidx class. */
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.View;

/** RecyclerView.ItemDecoration. */
public abstract class aw extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        getItemOffsets(outRect, view, (ad) parent, new aP(state));
    }

    public void getItemOffsets(Rect outRect, View view, ad parent, aP state) {
        outRect.set(0, 0, 0, 0);
    }
}
