/*
 * Runs as the screen in the tests. define() registers named procedures as (symbol thunk) pairs in
 * the public global list, and each thunk returns the procedure itself, so name lookup through that
 * list reaches the lambda. dispatchEvent records events instead of running handlers.
 */
package cn.telralix.DynamicRecycler;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;

import gnu.lists.LList;
import gnu.mapping.ProcedureN;
import gnu.mapping.Symbol;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** A built app's screen: its procedures are (symbol thunk) bindings in global$Mnvars$Mnto$Mncreate. */
public class TestScreen extends Form {
    public LList global$Mnvars$Mnto$Mncreate = LList.Empty;
    public final List<Object[]> events = new ArrayList<>();

    /** Defines the procedure p$name taking arity arguments. */
    public void define(String name, int arity, Function<Object[], Object> body) {
        // LList has no add, so the bindings are copied out and rebuilt; a name defined twice keeps
        // both, with the older first.
        List<Object> bindings = new ArrayList<>();
        for (Object binding : global$Mnvars$Mnto$Mncreate) {
            bindings.add(binding);
        }
        ProcedureN procedure = new Proc(arity, body);
        bindings.add(LList.list2(Symbol.valueOf("p$" + name), new Proc(0, args -> procedure)));
        global$Mnvars$Mnto$Mncreate = LList.makeList(bindings);
    }

    @Override
    public boolean dispatchEvent(Component component, String eventName, Object... args) {
        // Keeps the event name and only the first two arguments, so every event dispatched here
        // must carry at least two.
        events.add(new Object[]{eventName, args[0], args[1]});
        return true;
    }

    static class Proc extends ProcedureN {
        private final int arity;
        private final Function<Object[], Object> body;

        Proc(int arity, Function<Object[], Object> body) {
            this.arity = arity;
            this.body = body;
        }

        @Override
        public int numArgs() {
            // Kawa packs the minimum arity into the low 12 bits and the maximum above them: arity
            // 3 gives 3 | 12288 = 12291, exactly three arguments.
            return arity | (arity << 12);
        }

        @Override
        public Object applyN(Object[] args) {
            return body.apply(args);
        }
    }
}
