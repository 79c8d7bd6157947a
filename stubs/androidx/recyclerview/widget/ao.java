/* Stand-in: the obfuscated RecyclerView 1.3.2 name the extension was compiled against; hands on to the real androidx class. */
package androidx.recyclerview.widget;

/** RecyclerView.AdapterDataObserver. */
public abstract class ao extends RecyclerView.AdapterDataObserver {
    @Override
    public final void onChanged() {
        J();
    }

    @Override
    public final void onItemRangeChanged(int start, int count) {
        w(start, count);
    }

    @Override
    public final void onItemRangeChanged(int start, int count, Object payload) {
        d(start, count, payload);
    }

    @Override
    public final void onItemRangeInserted(int start, int count) {
        x(start, count);
    }

    @Override
    public final void onItemRangeRemoved(int start, int count) {
        y(start, count);
    }

    @Override
    public final void onItemRangeMoved(int from, int to, int count) {
        a(from, to, count);
    }

    public void J() {
    }

    public void w(int start, int count) {
    }

    public void d(int start, int count, Object payload) {
        w(start, count);
    }

    public void x(int start, int count) {
    }

    public void y(int start, int count) {
    }

    public void a(int from, int to, int count) {
    }
}
