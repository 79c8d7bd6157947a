/*
 * Carries the list's id in its message and points the caller to SetViewProvider.
 */
package cn.telralix.DynamicRecycler;

/**
 * Build in the companion found no view provider.
 */
public class NoViewProviderException extends RuntimeException {
    public NoViewProviderException(String id) {
        super("RecyclerView " + id + " 未设置 ViewProvider，请先调用 SetViewProvider");
    }
}
