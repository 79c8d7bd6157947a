/* Stand-in for an App Inventor annotation (the host program, not served): only the members this extension uses. */
package com.google.appinventor.components.annotations;

public @interface DesignerProperty {
    String PROPERTY_TYPE_BOOLEAN = "boolean";

    String editorType();

    String defaultValue() default "";
}
