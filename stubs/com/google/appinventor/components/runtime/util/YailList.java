/* Stand-in for App Inventor's runtime (the host program, not served): only what this extension and a screen hosting it use. */
package com.google.appinventor.components.runtime.util;

import java.util.ArrayList;
import java.util.Arrays;

/** A list value of the blocks. */
public class YailList extends ArrayList<Object> {
    /**
     * A plain ArrayList in this stub, whereas App Inventor's YailList is a Kawa list headed by the
     * *list* symbol.
     */
    public static YailList makeList(Object... items) {
        YailList list = new YailList();
        list.addAll(Arrays.asList(items));
        return list;
    }
}
