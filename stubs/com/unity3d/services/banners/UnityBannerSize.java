// Stand-in for the Unity Ads SDK's banners.
package com.unity3d.services.banners;

import android.content.Context;

public class UnityBannerSize {
  /**
   * This stub has no getWidth or getHeight, which Unity's class provides.
   */
  final int width, height;

  public UnityBannerSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public static UnityBannerSize getDynamicSize(Context context) {
    return context.getResources().getConfiguration().screenWidthDp >= 728
        ? new UnityBannerSize(728, 90) : new UnityBannerSize(320, 50);
  }
}
