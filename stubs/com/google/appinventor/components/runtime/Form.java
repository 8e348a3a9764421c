// Stand-in for App Inventor's runtime: a screen; an app's screen overrides dispatchEvent.
package com.google.appinventor.components.runtime;

import android.app.Activity;

public class Form extends Activity implements ComponentContainer {
  public Activity $context() {
    return this;
  }

  public Form $form() {
    return this;
  }

  public boolean dispatchEvent(Component component, String eventName, Object... args) {
    return false;
  }
}
