/*
 * Its message names the calling block first, then the list's id.
 */
package cn.telralix.DynamicRecycler;

/**
 * The component is not inside a row of the list.
 */
public class ComponentNotFoundException extends RuntimeException {
    public ComponentNotFoundException(String id, String block) {
        super(block + ": RecyclerView " + id + " 中找不到该组件");
    }
}
