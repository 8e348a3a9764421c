// Stand-in for App Inventor: marks a block.
package com.google.appinventor.components.annotations;

/**
 * App Inventor's SimpleEvent has a description element; this one has none.
 */
public @interface SimpleEvent {
}
