// Stand-in for App Inventor's runtime.
package com.google.appinventor.components.runtime;

/**
 * App Inventor's class takes its container in its constructor; this one takes none.
 */
public abstract class AndroidViewComponent {
  public abstract android.view.View getView();
}
