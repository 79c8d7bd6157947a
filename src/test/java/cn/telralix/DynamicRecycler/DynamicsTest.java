/*
 * Tests Dynamics' blocks, which take the target component as an argument, at density 2. Each test
 * starts from a component "one" in the arrangement. Typeface imports are checked from the cache
 * directory and from a local web address whose body arrives in two parts, and the downloaded file
 * must match the served bytes exactly.
 */
package cn.telralix.DynamicRecycler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telralix.DynamicRecycler.dynamics.Dynamics;
import cn.telralix.DynamicRecycler.dynamics.TextComponentBase;
import cn.telralix.DynamicRecycler.dynamics.widget.DynamicComponent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Dynamics' blocks, at density 2 so that dp and px differ. */
@Config(qualifiers = "xhdpi")
public class DynamicsTest extends ScreenTest {
    private Dynamics dynamics;
    private DynamicComponent one;

    @Before
    public void createDynamics() {
        dynamics = new Dynamics(screen);
        recycler.Create("one", arrangement);
        one = (DynamicComponent) recycler.GetLastComponent();
    }

    @Test
    public void generatedIdsAndCount() {
        String id = dynamics.GenerateId();
        // Ids are six letters or digits long, and two calls give different ids.
        assertTrue(id.matches("[A-Za-z0-9]{6}"));
        assertNotEquals(id, dynamics.GenerateId());
        BasesTest.Box box = new BasesTest.Box(screen);
        box.Create("box", arrangement);
        recycler.Create("nested", box.GetLastComponent());
        assertEquals(2, dynamics.GetComponentsCount());
    }

    @Test
    public void viewStates() {
        dynamics.SetEnabled(one, false);
        dynamics.SetSelected(one, true);
        dynamics.SetPressed(one, true);
        dynamics.SetActive(one, true);
        assertFalse(dynamics.IsEnabled(one));
        assertTrue(dynamics.IsSelected(one) && dynamics.IsPressed(one) && dynamics.IsActive(one));
        dynamics.SetOpacity(one, 0.25f);
        assertEquals(0.25f, one.getView().getAlpha(), 0);
    }

    @Test
    public void marginsKeepOrReplaceTheParams() {
        ViewGroup.LayoutParams kept = one.getView().getLayoutParams();
        // SetMargin keeps the view's existing LinearLayout params object and sets 5 dp as margins
        // of 10 px.
        dynamics.SetMargin(one, 5);
        assertSame(kept, one.getView().getLayoutParams());
        assertEquals(10, ((LinearLayout.LayoutParams) kept).leftMargin);
        dynamics.SetFullMargin(one, 1, 2, 3, 4);
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) kept;
        // 1, 2, 3 and 4 dp, in left, top, right, bottom order, come out as 2, 4, 6 and 8 px.
        assertArrayEquals(new int[]{2, 4, 6, 8},
                new int[]{margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin});

        View plain = new View(screen);
        plain.setLayoutParams(new ViewGroup.LayoutParams(30, 40));
        // Plain ViewGroup.LayoutParams have no margins, so they are replaced by MarginLayoutParams
        // that keep width 30 and height 40.
        dynamics.SetMargin(new DynamicComponent(screen, plain, "plain", false), 1);
        margins = (ViewGroup.MarginLayoutParams) plain.getLayoutParams();
        assertArrayEquals(new int[]{30, 40, 2}, new int[]{margins.width, margins.height, margins.leftMargin});
        View bare = new View(screen);
        dynamics.SetMargin(new DynamicComponent(screen, bare, "bare", false), 1);
        // A view without params gets new ones with a WRAP_CONTENT width.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, bare.getLayoutParams().width);
    }

    @Test
    public void elevationTranslationAndShadow() {
        dynamics.SetElevation(arrangement, 4);
        // On the arrangement, SetElevation also sets a white background, while "one", which had no
        // background, keeps none.
        assertEquals(Color.WHITE, ((ColorDrawable) arrangement.getView().getBackground()).getColor());
        assertEquals(4, arrangement.getView().getElevation(), 0);
        dynamics.SetElevation(one, 2);
        assertNull(one.getView().getBackground());
        assertEquals(2, one.getView().getElevation(), 0);
        dynamics.SetTranslationX(one, 2.7f, true);
        dynamics.SetTranslationY(one, 2.7f, false);
        // With the flag on, 2.7 comes out as 4 px, and with it off, 2.7 is kept as it is.
        assertEquals(4, one.getView().getTranslationX(), 0);
        assertEquals(2.7f, one.getView().getTranslationY(), 0);

        BasesTest.Label label = new BasesTest.Label(screen);
        label.Create("label", arrangement);
        dynamics.SetTextShadow(label.GetLastComponent(), 3, 1, 2, Color.RED);
        TextView text = (TextView) label.GetLastComponent().getView();
        assertEquals(3, text.getShadowRadius(), 0);
        assertEquals(Color.RED, text.getShadowColor());
    }

    @Test
    public void typefacesAreImportedOncePerPath() throws Exception {
        Files.copy(getClass().getResourceAsStream("/fonts/rowfont.ttf"), new File(screen.getCacheDir(), "rowfont.ttf").toPath());
        TextComponentBase.ImportedTypeface font = dynamics.ImportTypeface("rowfont.ttf");
        assertTrue(font.getImported() != null);
        // A second Dynamics gets the same holder, so an import is shared across instances and
        // keyed by its path.
        assertSame(font, new Dynamics(screen).ImportTypeface("rowfont.ttf"));
        // A file that doesn't exist gives a holder with a null typeface rather than an exception.
        assertNull(dynamics.ImportTypeface("/sdcard/other.ttf").getImported());

        byte[] served = getClass().getResourceAsStream("/fonts/rowfont.ttf").readAllBytes();
        // Port 0 lets the system pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // A web address whose body comes in two parts, so only the first is available at first.
            exchange.sendResponseHeaders(200, served.length);
            OutputStream body = exchange.getResponseBody();
            body.write(served, 0, 1000);
            body.flush();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            body.write(served, 1000, served.length - 1000);
            body.close();
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/fonts/rowfont.ttf";
            // The import waits out the 300 ms pause for the whole body and keeps the download in
            // the cache directory, with the address as its path.
            assertTrue(dynamics.ImportTypeface(url).getImported() != null);
            assertArrayEquals(served, Files.readAllBytes(new File(screen.getCacheDir(), url).toPath()));
        } finally {
            server.stop(0);
        }
    }
}
