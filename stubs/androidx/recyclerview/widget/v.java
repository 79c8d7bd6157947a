/* Stand-in: the obfuscated RecyclerView 1.3.2 name the extension was compiled against; hands on to the real androidx class. */
package androidx.recyclerview.widget;

/** DiffUtil.Callback. */
public abstract class v extends DiffUtil.Callback {
    /** Old list size. */
    public abstract int b();

    /** New list size. */
    public abstract int c();

    /** Same item. */
    public abstract boolean a(int oldItemPosition, int newItemPosition);

    /** Same contents. */
    public abstract boolean b(int oldItemPosition, int newItemPosition);

    @Override
    public final int getOldListSize() {
        return b();
    }

    @Override
    public final int getNewListSize() {
        return c();
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return a(oldItemPosition, newItemPosition);
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return b(oldItemPosition, newItemPosition);
    }
}
