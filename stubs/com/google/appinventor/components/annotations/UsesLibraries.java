/* Stand-in for an App Inventor annotation (the host program, not served): only the members this extension uses. */
package com.google.appinventor.components.annotations;

public @interface UsesLibraries {
    String libraries();
}
