// Stand-in for the Unity Ads SDK's banners: a placeholder banner; load() answers later.
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import com.unity3d.ads.UnityAds;

/**
 * A TextView showing the placement id here; the SDK's BannerView is a layout holding the ad's web
 * view.
 */
public class BannerView extends TextView {
  public interface IListener {
    void onBannerLoaded(BannerView bannerAdView);
    void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);
    void onBannerClick(BannerView bannerAdView);
    void onBannerLeftApplication(BannerView bannerAdView);
  }

  private final String placementId;
  private final UnityBannerSize size;
  private IListener listener;

  public BannerView(Activity activity, String placementId, UnityBannerSize size) {
    super(activity);
    this.placementId = placementId;
    this.size = size;
  }

  public String getPlacementId() {
    return placementId;
  }

  public void setListener(IListener listener) {
    this.listener = listener;
  }

  public void load() {
    post(() -> {
      if (!UnityAds.isInitialized()) {
        listener.onBannerFailedToLoad(this,
            new BannerErrorInfo("Not initialized", BannerErrorCode.NATIVE_ERROR));
      } else if (size.width < 1 || size.height < 1) {
        listener.onBannerFailedToLoad(this, new BannerErrorInfo("No fill", BannerErrorCode.NO_FILL));
      } else {
        float density = getResources().getDisplayMetrics().density;
        setText(placementId);
        setWidth(Math.round(size.width * density));
        setHeight(Math.round(size.height * density));
        setOnClickListener(view -> {
          listener.onBannerClick(this);
          listener.onBannerLeftApplication(this);
        });
        listener.onBannerLoaded(this);
      }
    });
  }

  public void destroy() {
    if (getParent() != null) {
      ((ViewGroup) getParent()).removeView(this);
    }
  }
}
