// Stand-in for App Inventor's runtime: hands a component's event to its screen.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
  /**
   * Hands each event straight to the component's form, unlike App Inventor, which calls only
   * handlers registered through the component's dispatch delegate.
   */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    return ((AndroidNonvisibleComponent) component).form.dispatchEvent(component, eventName, args);
  }
}
