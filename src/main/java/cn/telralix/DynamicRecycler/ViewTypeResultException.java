/*
 * Carries the list's id, in a message requiring the ViewTypeProvider to return an integer.
 */
package cn.telralix.DynamicRecycler;

/**
 * The view-type provider returned something other than an integer.
 */
public class ViewTypeResultException extends RuntimeException {
    public ViewTypeResultException(String id) {
        super("RecyclerView " + id + " 的 ViewTypeProvider 必须返回整数");
    }
}
