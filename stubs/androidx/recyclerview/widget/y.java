/* Stand-in: the obfuscated RecyclerView 1.3.2 name the extension was compiled against; hands on to the real androidx class. */
package androidx.recyclerview.widget;

/** DiffUtil.DiffResult. */
public final class y {
    private final DiffUtil.DiffResult result;

    y(DiffUtil.DiffResult result) {
        this.result = result;
    }

    /** Dispatches the updates to an adapter. */
    public void a(al adapter) {
        result.dispatchUpdatesTo(adapter);
    }
}
