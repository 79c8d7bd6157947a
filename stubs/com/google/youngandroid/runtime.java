/* Stand-in for App Inventor's YAIL runtime (the host program, not served): only get-var, which the companion's procedure lookup evaluates. */
package com.google.youngandroid;

import gnu.expr.SourceName;
import gnu.mapping.ProcedureN;

public class runtime {
    /**
     * (get-var name): the value bound to name in the companion's environment. Kawa evaluates the
     * argument, so an unbound name fails before the call.
     */
    @SourceName(name = "get-var")
    public static final ProcedureN get$Mnvar = new ProcedureN("get-var") {
        @Override
        public int numArgs() {
            return 1 | (1 << 12);
        }

        @Override
        public Object applyN(Object[] args) {
            // Hands back its argument unchanged, whereas App Inventor's get-var looks the name up.
            return args[0];
        }
    };
}
