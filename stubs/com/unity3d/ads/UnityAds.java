// Stand-in for the Unity Ads SDK: a placeholder ad; callbacks come later, on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class UnityAds {
  /**
   * Each error enum holds only the values raised here; the SDK's own enums include others, such as
   * INTERNAL_ERROR.
   */
  public enum UnityAdsInitializationError { INVALID_ARGUMENT }
  public enum UnityAdsLoadError { INITIALIZE_FAILED }
  public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY }
  public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

  private static String gameId; // null until initialized
  private static boolean testMode, debugMode;
  private static final Set<String> loaded = new HashSet<>();

  private static void post(long delayMs, Runnable callback) {
    new Handler(Looper.getMainLooper()).postDelayed(callback, delayMs);
  }

  public static void initialize(Context context, String gameId, boolean testMode,
      IUnityAdsInitializationListener listener) {
    post(0, () -> {
      if (gameId.matches("[0-9]+")) {
        UnityAds.gameId = gameId;
        UnityAds.testMode = testMode;
        listener.onInitializationComplete();
      } else {
        listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT,
            gameId + " is not a number");
      }
    });
  }

  public static boolean isInitialized() {
    return gameId != null;
  }

  public static boolean isSupported() {
    return Build.VERSION.SDK_INT >= 19;
  }

  public static void setDebugMode(boolean debugMode) {
    UnityAds.debugMode = debugMode;
  }

  public static boolean getDebugMode() {
    return debugMode;
  }

  public static void load(String placementId, IUnityAdsLoadListener listener) {
    post(0, () -> {
      if (!isInitialized()) {
        listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED,
            "Not initialized");
      } else {
        loaded.add(placementId);
        listener.onUnityAdsAdLoaded(placementId);
      }
    });
  }

  public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
    post(0, () -> {
      if (!isInitialized()) {
        listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_INITIALIZED,
            "Not initialized");
      } else if (!loaded.remove(placementId)) {
        listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY,
            placementId + " is not loaded");
      } else {
        // A dialog with a text label stands in for the SDK's full-screen ad and finishes on its
        // own after 5000 ms unless cancelled.
        TextView ad = new TextView(activity);
        ad.setText((testMode ? "Test ad: " : "Ad: ") + placementId);
        ad.setOnClickListener(view -> listener.onUnityAdsShowClick(placementId));
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(ad);
        dialog.setOnCancelListener(cancelled ->
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.SKIPPED));
        dialog.show();
        listener.onUnityAdsShowStart(placementId);
        post(5000, () -> {
          if (dialog.isShowing()) {
            dialog.dismiss();
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
          }
        });
      }
    });
  }

  public static String getToken() {
    return isInitialized() ? Base64.encodeToString(
        (gameId + ":" + UUID.randomUUID()).getBytes(), Base64.NO_WRAP) : null;
  }

  public static void getToken(IUnityAdsTokenListener listener) {
    post(0, () -> listener.onUnityAdsTokenReady(getToken()));
  }
}
