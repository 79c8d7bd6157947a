/*
 * Runs a built app's screen that shows four fruit names in a vertical DynamicRecycler. onCreate
 * makes an arrangement and the recycler, then hands SetupVerticalList the bare names "rowProvider"
 * and "rowEditor". The recycler reaches the procedures through global$Mnvars$Mnto$Mncreate, where
 * each name carries a "p$" prefix and is bound to a thunk. rowProvider runs once for each new row
 * and gives it a TextView, and rowEditor runs for each shown position to fill that TextView, so
 * the editor depends on the provider having added child 0 first.
 */
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telralix.DynamicRecycler.DynamicRecycler;
import cn.telralix.DynamicRecycler.dynamics.Dynamics;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.util.YailList;

import gnu.lists.LList;
import gnu.mapping.ProcedureN;
import gnu.mapping.Symbol;

import java.util.List;

/**
 * The host's part: a built app's screen that lists fruit. Its procedures stand in its global
 * bindings, where DynamicRecycler looks them up by name.
 */
public class ExampleScreen extends Form {
    /**
     * Shared by onCreate, which passes it as the data, and by rowEditor, which reads from it.
     */
    private final YailList fruit = YailList.makeList("Apple", "Banana", "Cherry", "Date");

    /** rowProvider(id, root, viewType) puts a text into each new row. */
    private final ProcedureN rowProvider = new ProcedureN() {
        @Override
        public Object applyN(Object[] args) {
            ((ViewGroup) ((AndroidViewComponent) args[1]).getView()).addView(new TextView(ExampleScreen.this));
            return true;
        }
    };

    /** rowEditor(id, position, root, viewType) shows the fruit at that position. */
    private final ProcedureN rowEditor = new ProcedureN() {
        @Override
        public Object applyN(Object[] args) {
            ViewGroup row = (ViewGroup) ((AndroidViewComponent) args[2]).getView();
            ((TextView) row.getChildAt(0)).setText((String) fruit.get((Integer) args[1] - 1));
            return null;
        }
    };

    public LList global$Mnvars$Mnto$Mncreate = LList.makeList(List.of(
            LList.list2(Symbol.valueOf("p$rowProvider"), valueOf(rowProvider)),
            LList.list2(Symbol.valueOf("p$rowEditor"), valueOf(rowEditor))));

    public DynamicRecycler recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HVArrangement arrangement = new HVArrangement(this, 1);
        recycler = new DynamicRecycler(this);
        Dynamics dynamics = new Dynamics(this);
        // The names are passed without the "p$" prefix, which the binding list adds.
        recycler.SetupVerticalList(dynamics.GenerateId(), arrangement, "rowProvider", "rowEditor", fruit, 8);
    }

    /** A binding's thunk: gives the procedure when called. */
    private static ProcedureN valueOf(ProcedureN procedure) {
        // The thunk ignores its arguments, so calling the binding always yields the wrapped
        // procedure itself.
        return new ProcedureN() {
            @Override
            public Object applyN(Object[] args) {
                return procedure;
            }
        };
    }
}
