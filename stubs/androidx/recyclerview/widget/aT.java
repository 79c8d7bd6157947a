/* Stand-in: the obfuscated RecyclerView 1.3.2 name the extension was compiled against; hands on to the real androidx class. */
package androidx.recyclerview.widget;

import android.view.View;

/** RecyclerView.ViewHolder. */
public abstract class aT extends RecyclerView.ViewHolder {
    /** The item view. */
    public final View e;
    /** The view type the holder was last bound with. */
    public int bw;

    public aT(View itemView) {
        super(itemView);
        e = itemView;
    }
}
