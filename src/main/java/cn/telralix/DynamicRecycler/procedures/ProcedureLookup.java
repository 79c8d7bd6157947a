/*
 * Finds a procedure named with the p$ prefix in the App Inventor runtime and returns it as a
 * callable Kawa ProcedureN. getProcedure picks a strategy by form type: in a ReplForm the name is
 * evaluated through the Scheme interpreter, otherwise the compiled screen's global definition list
 * is searched by reflection. Either strategy returns null on any failure, and getProcedure turns
 * that into MissingProcedureException. The Component methods are stubs.
 */
package cn.telralix.DynamicRecycler.procedures;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.ReplForm;

import gnu.lists.LList;
import gnu.mapping.ProcedureN;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;

import kawa.standard.Scheme;

public final class ProcedureLookup implements Component {
    @Override
    public final void setComponentName(String s) {
    }

    @Override
    public final HandlesEventDispatching getDispatchDelegate() {
        return null;
    }

    private static ProcedureN evalProcedure(String procName) {
        ProcedureN proc;
        try {
            // Any evaluation error, such as an undefined name, becomes null, as does a value that
            // is not a ProcedureN.
            Object obj = Scheme.getInstance().eval(
              "(begin (require <com.google.youngandroid.runtime>)(get-var p$" +
                procName +
              "))");
            if(!(obj instanceof ProcedureN))
              return null; // type is wrong
            proc = (ProcedureN) obj;
        }catch(Throwable t) { // symbol not found?
            return null;
        }

        return proc;

    }

    private static ProcedureN lookupProcedure(String name, Form target) {
        try {
            SimpleSymbol procName = new SimpleSymbol("p$" + name);
            // a compiled screen keeps its global definitions in this generated field
            LList globalVars = (LList) target.getClass().getField("global$Mnvars$Mnto$Mncreate").get(target);

            // Each entry is a list pairing a symbol with a thunk; the thunk is applied with no
            // arguments to produce the procedure value, and empty entries are skipped.
            for(Object obj : globalVars) {
                if(LList.Empty.equals(obj))
                    continue;
                LList binding = (LList) obj;
                Symbol symbol = (Symbol) binding.get(0);
                if(symbol.getName().equals(procName.getName())) {
                    return (ProcedureN) ((ProcedureN) binding.get(1)).apply0();
                }
            }
        }catch(Throwable t) {
            return null;
        }

        return null;
    }

    public static ProcedureN getProcedure(String procedureName,
                                          Form target) {
        try {
            ProcedureN proc;
            if(target instanceof ReplForm) {
                proc = evalProcedure(procedureName);
            }else{
                proc = lookupProcedure(procedureName, target);
            }
            if(proc == null)
                throw new MissingProcedureException(procedureName);
            return proc;
        }catch(Throwable t) {
            // Rethrows the original throwable, including MissingProcedureException, without
            // wrapping or declaring it.
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
