/*
 * Carries the list's id in its message and points the caller to SetLayoutManager.
 */
package cn.telralix.DynamicRecycler;

/**
 * Build in the companion found no layout manager.
 */
public class NoLayoutManagerException extends RuntimeException {
    public NoLayoutManagerException(String id) {
        super("RecyclerView " + id + " 未设置 LayoutManager，请先调用 SetLayoutManager");
    }
}
