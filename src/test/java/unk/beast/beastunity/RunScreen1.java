/*
 * Starts Screen1 and idles the main looper ten seconds, long enough for its chain of events,
 * including the stub ad's 5 s completion; nothing is asserted.
 */
package unk.beast.beastunity;

import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RunScreen1 {
  @Test
  public void start() {
    Robolectric.buildActivity(Screen1.class).setup();
    ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
  }
}
