/*
 * Names the list's id and the refused block, and points the caller to UpdateData instead.
 */
package cn.telralix.DynamicRecycler;

/**
 * A Notify block was used on a list that updates through DiffUtil.
 */
public class DiffUtilNotifyException extends RuntimeException {
    public DiffUtilNotifyException(String id, String block) {
        super("RecyclerView " + id + ": " + block + " 不能与 DiffUtil 一起使用，请使用 UpdateData 方法");
    }
}
