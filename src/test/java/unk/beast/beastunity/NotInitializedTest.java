/*
 * Checks that before InitializeSdk every block fails: nothing reports initialized, there is no
 * token, and Load, Show and LoadBanner each send a Not initialized failure, in call order.
 */
package unk.beast.beastunity;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Apart, as the SDK stays initialized within a JVM. */
@RunWith(RobolectricTestRunner.class)
public class NotInitializedTest {
  @Test
  public void everyCallFailsBeforeInitializing() {
    RecordingForm form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    BeastUnity unity = new BeastUnity(form);
    assertFalse(unity.IsInitialized());
    assertNull(unity.GetToken());
    unity.Load("Rewarded");
    unity.Show("Rewarded");
    unity.LoadBanner("Banner", form.arrangement, unity.BuildBannerSize(320, 50));
    // The banner's error code comes from BannerNativeError(), so the test does not spell out its
    // form.
    assertEquals("AdFailedToLoad[Rewarded, Not initialized] "
        + "UnityAdsShowFailure[Rewarded, Not initialized] "
        + "BannerAdFailedToLoad[Banner, Not initialized, " + unity.BannerNativeError() + "]",
        form.take());
  }
}
