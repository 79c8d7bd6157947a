/* Stand-in for App Inventor's runtime (the host program, not served): only what this extension and a screen hosting it use. */
package com.google.appinventor.components.runtime;

/** The companion's screen: its procedures live in Kawa's environment. */
public class ReplForm extends Form {
}
