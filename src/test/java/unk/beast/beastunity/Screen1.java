/*
 * Initializes the SDK in test mode on creation, then chains blocks from events: Initialized loads
 * a rewarded ad and a dynamic-size banner, and AdLoaded shows whatever placement just loaded.
 */
package unk.beast.beastunity;

import android.os.Bundle;
import com.google.appinventor.components.runtime.Component;
import java.util.Arrays;

/** The README's example: a screen whose blocks use BeastUnity and print each event. */
public class Screen1 extends RecordingForm {
  private BeastUnity unity;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    unity = new BeastUnity(this);
    unity.GameId("1234567");
    unity.TestMode(true);
    unity.InitializeSdk();
  }

  @Override
  public boolean dispatchEvent(Component component, String eventName, Object... args) {
    System.out.println(eventName + " " + Arrays.toString(args));
    if (eventName.equals("Initialized")) {
      unity.Load("Rewarded_Android");
      unity.LoadBanner("Banner_Android", arrangement, unity.BuildDynamicBannerSize());
    } else if (eventName.equals("AdLoaded")) {
      unity.Show((String) args[0]);
    }
    return true;
  }
}
