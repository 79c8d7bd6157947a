/*
 * Builds a list of three items and checks that each row shows its item and that the list view has
 * three children.
 */
package cn.telralix.DynamicRecycler;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class BuildTest extends ScreenTest {
    @Test
    public void buildShowsOneFilledRowPerItem() {
        build("a", "b", "c");
        assertEquals(List.of("a", "b", "c"), rows());
        assertEquals(3, view().getChildCount());
    }
}
