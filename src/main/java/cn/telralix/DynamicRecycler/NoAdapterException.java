/*
 * Names the block and the list's id, and tells the caller to run Build first.
 */
package cn.telralix.DynamicRecycler;

/**
 * The list has no adapter yet: Build has not run.
 */
public class NoAdapterException extends RuntimeException {
    public NoAdapterException(String id, String block) {
        super(block + ": RecyclerView " + id + " 还没有数据，请先调用 Build");
    }
}
