/*
 * Carries the list's id, in a message saying that a comparator must return a logical value.
 */
package cn.telralix.DynamicRecycler;

/**
 * A comparator returned something other than a Boolean.
 */
public class ComparatorResultException extends RuntimeException {
    public ComparatorResultException(String id) {
        super("RecyclerView " + id + " 的比较器必须返回逻辑值");
    }
}
