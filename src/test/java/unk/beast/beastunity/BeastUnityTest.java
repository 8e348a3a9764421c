/*
 * Drives BeastUnity's blocks against the stubbed Unity Ads SDK under Robolectric and compares the
 * events its screen records with expected strings. Each test gets a fresh RecordingForm, already
 * through onCreate, and a BeastUnity bound to it. The stubs answer through callbacks posted to the
 * main looper, so each take() returns, in order, everything queued by the calls before it.
 */
package unk.beast.beastunity;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BeastUnityTest {
  private final RecordingForm form = Robolectric.buildActivity(RecordingForm.class).setup().get();
  private final BeastUnity unity = new BeastUnity(form);

  private void initialize() {
    unity.GameId("1234567");
    unity.InitializeSdk();
    assertEquals("Initialized[]", form.take());
  }

  @Test
  public void properties() {
    unity.GameId("42");
    unity.TestMode(true);
    unity.DebugMode(true);
    assertEquals("42", unity.GameId());
    assertTrue(unity.TestMode());
    assertTrue(unity.DebugMode());
  }

  @Test
  public void initializeSdk() {
    unity.InitializeSdk();
    unity.GameId("abc");
    unity.InitializeSdk();
    // The first message is not one the stub produces, so the unset id never reached it; the second
    // is the stub's digits-only check failing on "abc".
    assertEquals("InitializationFailed[Game id can't be empty, kindly set it using the blocks., null] "
        + "InitializationFailed[abc, abc is not a number]", form.take());
    initialize();
    assertTrue(unity.IsInitialized());
    assertTrue(unity.IsSupported());
  }

  @Test
  public void loadAndShow() {
    initialize();
    unity.Load("Rewarded");
    // Show is posted after Load on the same looper, so the stub already finds the placement loaded
    // when its show runs.
    unity.Show("Rewarded");
    assertEquals("AdLoaded[Rewarded] UnityAdsShowStart[Rewarded]", form.take());
    ViewGroup ad = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
    ad.getChildAt(0).performClick();
    // Idling five seconds fires the stub's 5000 ms timer, which closes the still-open dialog and
    // reports COMPLETED, expected here as Dismissed with true, then Rewarded.
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    assertEquals("UnityAdsClicked[Rewarded] "
        + "UnityAdsDismissed[Rewarded, true] UnityAdsRewarded[Rewarded]", form.take());

    // The stub drops a placement from its loaded set when showing it, so each Show needs a fresh
    // Load.
    unity.Load("Rewarded");
    unity.Show("Rewarded");
    form.take();
    // Cancelling reports SKIPPED and closes the dialog, so the later timer finds it hidden and
    // adds nothing.
    ShadowDialog.getLatestDialog().cancel(); // back
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    assertEquals("UnityAdsDismissed[Rewarded, false]", form.take());
  }

  @Test
  public void tokens() {
    initialize();
    assertNotNull(unity.GetToken());
    unity.GetTokenAsync();
    // Any non-empty token passes except the text null: AdTokenReady[abc=] matches,
    // AdTokenReady[null] does not.
    assertTrue(form.take().matches("AdTokenReady\\[(?!null]).+]"));
  }

  @Test
  public void loadBanner() {
    initialize();
    unity.LoadBanner("Banner", form.arrangement, unity.BuildBannerSize(320, 50));
    assertEquals("BannerAdLoaded[Banner]", form.take());
    // The frame began with one label; since destroyBanner later reaches zero, one child means the
    // banner replaced the label.
    assertEquals(1, form.frame.getChildCount());
    form.frame.getChildAt(0).performClick();
    unity.LoadBanner("Banner", form.arrangement, unity.BuildBannerSize(0, 50));
    unity.LoadBanner("Banner", form.arrangement, unity.BuildDynamicBannerSize());
    assertEquals("BannerAdClicked[Banner] BannerAdLeftApplication[Banner] "
        + "BannerAdFailedToLoad[Banner, No fill, " + unity.BannerNoFillError() + "] "
        + "BannerAdLoaded[Banner]", form.take());
  }

  @Test
  public void destroyBanner() {
    unity.DestroyBanner();
    assertEquals(1, form.frame.getChildCount());
    initialize();
    unity.LoadBanner("Banner", form.arrangement, unity.BuildBannerSize(320, 50));
    unity.DestroyBanner();
    assertEquals(0, form.frame.getChildCount());
  }

  @Test
  public void uncaughtThrowableReportsInitializationFailed() throws InterruptedException {
    Thread thread = new Thread(() -> {
      new BeastUnity(form);
      throw new IllegalStateException("broken");
    });
    // Set before start, so this handler is already in place when the constructor runs on the new
    // thread; PassedOn must come after InitializationFailed.
    thread.setUncaughtExceptionHandler((t, e) -> form.dispatchEvent(null, "PassedOn"));
    thread.start();
    thread.join();
    assertTrue(form.take().matches(
        "(?s)InitializationFailed\\[broken, java.lang.IllegalStateException: broken.*] PassedOn\\[]"));
  }
}
