// Stand-in for the Unity Ads SDK's banners.
package com.unity3d.services.banners;

public class BannerErrorInfo {
  public final String errorMessage;
  public final BannerErrorCode errorCode;

  public BannerErrorInfo(String errorMessage, BannerErrorCode errorCode) {
    this.errorMessage = errorMessage;
    this.errorCode = errorCode;
  }
}
