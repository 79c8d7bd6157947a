/*
 * Carries the list's id and names ContentComparator and EnableSmartUpdate as the two ways to
 * satisfy DiffUtil.
 */
package cn.telralix.DynamicRecycler;

/**
 * DiffUtil is on without a content comparator.
 */
public class ComparatorMissingException extends RuntimeException {
    public ComparatorMissingException(String id) {
        super("RecyclerView " + id + " 启用了 DiffUtil，必须设置 ContentComparator 或调用 EnableSmartUpdate");
    }
}
