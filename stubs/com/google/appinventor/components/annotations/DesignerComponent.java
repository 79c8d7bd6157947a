/* Stand-in for an App Inventor annotation (the host program, not served): only the members this extension uses. */
package com.google.appinventor.components.annotations;

import com.google.appinventor.components.common.ComponentCategory;

/**
 * No RUNTIME retention, unlike App Inventor's.
 */
public @interface DesignerComponent {
    int version();

    String versionName() default "";

    String description() default "";

    ComponentCategory category();

    boolean nonVisible() default false;

    String iconName() default "";

    String helpUrl() default "";
}
