/* Stand-in: the obfuscated RecyclerView 1.3.2 name the extension was compiled against; hands on to the real androidx class. */
package androidx.recyclerview.widget;

import android.view.ViewGroup;

import java.util.List;

/** RecyclerView.Adapter. */
public abstract class al<VH extends aT> extends RecyclerView.Adapter<VH> {
    /** The adapter's observers. */
    public final Observers a = new Observers();

    /** View type of the item at a position. */
    public int e(int position) {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        return e(position);
    }

    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(VH holder, int position);

    @Override
    public final void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        holder.bw = holder.getItemViewType();
        onBindViewHolder(holder, position);
    }

    public final class Observers {
        /** Data set changed. */
        public void I() {
            notifyDataSetChanged();
        }

        public void c(int start, int count, Object payload) {
            notifyItemRangeChanged(start, count, payload);
        }

        public void t(int start, int count) {
            notifyItemRangeInserted(start, count);
        }

        public void u(int start, int count) {
            notifyItemRangeRemoved(start, count);
        }

        public void registerObserver(ao observer) {
            registerAdapterDataObserver(observer);
        }

        public void unregisterObserver(ao observer) {
            unregisterAdapterDataObserver(observer);
        }
    }
}
