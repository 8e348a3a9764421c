/*
 * A test screen that logs every dispatched event as its name and bracketed arguments,
 * space-separated, so a test can compare a whole sequence as one string. onCreate wraps the frame
 * as a component whose view is the frame itself, so what is put into the arrangement shows up
 * among frame's children.
 */
package unk.beast.beastunity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import java.util.Arrays;
import org.robolectric.shadows.ShadowLooper;

/** A screen whose blocks record events; its arrangement holds a label. */
public class RecordingForm extends Form {
  private final StringBuilder events = new StringBuilder();
  FrameLayout frame;
  AndroidViewComponent arrangement;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    frame = new FrameLayout(this);
    frame.addView(new TextView(this));
    setContentView(frame);
    arrangement = new AndroidViewComponent() {
      @Override
      public View getView() {
        return frame;
      }
    };
  }

  @Override
  public boolean dispatchEvent(Component component, String eventName, Object... args) {
    // For example, "AdLoaded" with "Rewarded" appends "AdLoaded[Rewarded] ", and no arguments give
    // "Initialized[] ".
    events.append(eventName).append(Arrays.toString(args)).append(' ');
    return true;
  }

  /** Idles the main looper; returns and forgets the events. */
  String take() {
    // Without this idle, callbacks the stubs posted would still be queued and missing from the
    // result.
    ShadowLooper.idleMainLooper();
    String taken = events.toString().trim();
    events.setLength(0);
    return taken;
  }
}
