// Stand-in for App Inventor's runtime.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/**
 * App Inventor's container also declares $add and child width and height setters.
 */
public interface ComponentContainer {
  Activity $context();
  Form $form();
}
