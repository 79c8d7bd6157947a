/* Stand-in for App Inventor's palette categories (the host program, not served). */
package com.google.appinventor.components.common;

public enum ComponentCategory {
    EXTENSION
}
