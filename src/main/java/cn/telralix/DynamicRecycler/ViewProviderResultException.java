/*
 * Carries the list's id, in a message requiring a logical value or a component.
 */
package cn.telralix.DynamicRecycler;

/**
 * The view provider returned neither a Boolean nor a component.
 */
public class ViewProviderResultException extends RuntimeException {
    public ViewProviderResultException(String id) {
        super("RecyclerView " + id + " 的 ViewProvider 必须返回逻辑值或组件");
    }
}
