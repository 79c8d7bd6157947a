/*
 * Its message carries the procedure's name and, in parentheses after it, the expected parameter
 * list.
 */
package cn.telralix.DynamicRecycler.procedures;

/**
 * The procedure takes another number of arguments than the block calls it with.
 */
public class ProcedureArityException extends RuntimeException {
    public ProcedureArityException(String name, String signature) {
        super("过程 " + name + " 的参数必须是 (" + signature + ")");
    }
}
