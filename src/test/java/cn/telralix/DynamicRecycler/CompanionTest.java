/*
 * Contrasts DynamicRecycler on the ordinary test screen with the same component on a ReplForm.
 * openCompanion creates one list on the ordinary screen and keeps it as built. It then points the
 * shared recycler and arrangement fields at a fresh list on the ReplForm, so most tests drive the
 * ReplForm list. Every binding made through scheme is recorded so that forget can remove it. The
 * tests cover lookup by name, the arity checks made when a block is set, the order of Build's
 * precondition checks and the result probes of TestProcedures.
 */
package cn.telralix.DynamicRecycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.ViewGroup;

import cn.telralix.DynamicRecycler.procedures.MissingProcedureException;
import cn.telralix.DynamicRecycler.procedures.ProcedureArityException;
import cn.telralix.DynamicRecycler.procedures.ProcedureLookup;
import cn.telralix.DynamicRecycler.view.EmptyViewRecyclerView;

import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.util.YailList;

import gnu.mapping.Environment;
import gnu.mapping.Symbol;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import kawa.standard.Scheme;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The companion: a ReplForm whose procedures are written in Scheme and bound in Kawa's environment. */
public class CompanionTest extends ScreenTest {
    private final List<Symbol> defined = new ArrayList<>();
    private ReplForm repl;
    private DynamicRecycler built;

    @Before
    public void openCompanion() throws Throwable {
        // Must run before the eval calls in scheme, which use Kawa's Scheme instance and its
        // current environment.
        Scheme.registerEnvironment();
        built = recycler;
        // The ordinary screen's list is created before the fields are repointed, and built keeps
        // it.
        built.Create("list", arrangement);
        repl = Robolectric.buildActivity(ReplForm.class).setup().get();
        arrangement = new HVArrangement(repl, 1);
        recycler = new DynamicRecycler(repl);
        recycler.Create("list", arrangement);
        // The provider adds a TextView to the row root and returns #t, a logical value, which is
        // what Build's probe accepts.
        scheme("provider", "(lambda (id root type) ((root:getView):addView (android.widget.TextView (root:getView):context)) #t)");
        // The editor writes the position as text, so the rows read "1", "2" and so on, showing
        // positions rather than items.
        scheme("editor", "(lambda (id position root type) (((root:getView):getChildAt 0):setText (number->string position)))");
        // text returns a string where a Boolean or a component is wanted, so the tests use it to
        // set off the result checks.
        scheme("text", "(lambda (id a b) \"x\")");
        // one takes a single argument, which differs from what every block passes, so it sets off
        // the arity errors.
        scheme("one", "(lambda (x) x)");
    }

    @After
    public void forget() {
        // Bindings in Kawa's current environment outlive the test, so each one made here is
        // removed.
        defined.forEach(Environment.getCurrent()::remove);
    }

    private void scheme(String name, String lambda) throws Throwable {
        Object procedure = Scheme.getInstance().eval(lambda);
        // The name gets the "p$" prefix under which ProcedureLookup finds it.
        Symbol symbol = Symbol.valueOf("p$" + name);
        Environment.getCurrent().put(symbol, procedure);
        defined.add(symbol);
    }

    @Test
    public void proceduresAreLookedUpByName() {
        // On the ReplForm, lookup returns the same object bound in Kawa's environment, and an
        // unknown name throws on either form.
        assertSame(Environment.getCurrent().get(Symbol.valueOf("p$provider")), ProcedureLookup.getProcedure("provider", repl));
        assertNotNull(ProcedureLookup.getProcedure("editor", screen));
        assertThrows(MissingProcedureException.class, () -> ProcedureLookup.getProcedure("nowhere", repl));
        assertThrows(MissingProcedureException.class, () -> ProcedureLookup.getProcedure("nowhere", screen));
    }

    @Test
    public void companionRefusesWrongArityBuiltAppStoresIt() {
        screen.define("one", 1, args -> null);
        List<BiConsumer<DynamicRecycler, String>> blocks = List.of(DynamicRecycler::ViewProvider,
                DynamicRecycler::ViewEditor, DynamicRecycler::ViewTypeProvider, DynamicRecycler::ItemComparator,
                DynamicRecycler::ContentComparator, DynamicRecycler::ScrollStateListener,
                DynamicRecycler::ScrollChangedListener);
        // On the companion each setter checks the arity at once and throws, while the ordinary
        // screen stores the procedure without checking.
        for (BiConsumer<DynamicRecycler, String> block : blocks) {
            assertThrows(ProcedureArityException.class, () -> block.accept(recycler, "one"));
            block.accept(built, "one");
        }
        EmptyViewRecyclerView list = (EmptyViewRecyclerView) built.GetLastComponent().getView();
        // Each of the seven setters filled its own field on the list view.
        for (Object stored : new Object[]{list.viewProvider, list.viewEditor, list.viewTypeProvider, list.itemComparator,
                list.contentComparator, list.scrollStateListener, list.scrollChangedListener}) {
            assertNotNull(stored);
        }
    }

    @Test
    public void buildChecksItsPreconditions() {
        // Build checks in a fixed order: the view provider, then the layout manager, then the
        // DiffUtil comparator. Each step below satisfies one check so that the next one is
        // reached.
        YailList data = list("a");
        recycler.ViewProvider("provider");
        // RemoveViewProvider clears the provider set on the line before, so Build finds none.
        recycler.RemoveViewProvider("list");
        assertThrows(NoViewProviderException.class, () -> recycler.Build("list", data));
        recycler.ViewProvider("provider");
        recycler.ViewEditor("editor");
        assertThrows(NoLayoutManagerException.class, () -> recycler.Build("list", data));
        recycler.LayoutManager(recycler.CreateLinearManager(false, false, false, 0));
        recycler.DiffUtils(true);
        assertThrows(ComparatorMissingException.class, () -> recycler.Build("list", data));
        // SmartUpdate takes the place of a content comparator, so turning DiffUtil on is then
        // allowed.
        recycler.SmartUpdate(true);
        recycler.Build("list", data);
        // There is one item, and the editor wrote its position, 1.
        assertEquals(List.of("1"), rows());
    }

    @Test
    public void testProceduresProbeTheResults() throws Throwable {
        YailList data = list("a", "b");
        // With TestProcedures on, Build first calls the procedures to check their results and
        // throws on the first wrong type.
        recycler.TestProcedures(true);
        recycler.LayoutManager(recycler.CreateLinearManager(false, false, false, 0));
        recycler.ViewEditor("editor");
        scheme("textType", "(lambda (id position) \"1\")");
        recycler.ViewTypeProvider("textType");
        recycler.ViewProvider("text");
        // The type provider gives the string "1" rather than an integer.
        assertThrows(ViewTypeResultException.class, () -> recycler.Build("list", data));
        scheme("type", "(lambda (id position) 0)");
        recycler.ViewTypeProvider("type");
        // With the type now 0, the probe reaches the provider, which returns a string.
        assertThrows(ViewProviderResultException.class, () -> recycler.Build("list", data));
        recycler.ViewProvider("provider");
        recycler.DiffUtils(true);
        recycler.ContentComparator("text");
        assertThrows(ComparatorResultException.class, () -> recycler.Build("list", data));
        scheme("same", "(lambda (id a b) #t)");
        recycler.ContentComparator("same");
        recycler.ItemComparator("text");
        // The item comparator is probed too, once the content comparator passes.
        assertThrows(ComparatorResultException.class, () -> recycler.Build("list", data));
        recycler.ItemComparator("same");
        recycler.Build("list", data);
        assertEquals(List.of("1", "2"), rows());
        // The probes leave no view behind, so the arrangement holds only the list.
        assertEquals(1, ((ViewGroup) arrangement.getView()).getChildCount());
    }
}
