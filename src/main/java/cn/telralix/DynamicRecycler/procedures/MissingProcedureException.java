/*
 * Its message carries only the name of the procedure that wasn't found.
 */
package cn.telralix.DynamicRecycler.procedures;

/**
 * No procedure of that name is defined on the screen.
 */
public class MissingProcedureException extends RuntimeException {
    public MissingProcedureException(String name) {
        super("找不到过程 " + name);
    }
}
