/*
 * Wraps the Unity Ads SDK as an App Inventor non-visible component. It turns block calls into SDK
 * calls and SDK callbacks into named App Inventor events. GameId and TestMode are only held in
 * fields until InitializeSdk passes them to UnityAds.initialize, so blocks must set them before
 * that call. Full-screen ads go through Load and then Show, and each step reports back through its
 * own listener, which re-dispatches with the placement id. Banners use a size object from
 * BuildBannerSize or BuildDynamicBannerSize and are attached to an arrangement's view. One banner
 * at a time is tracked in the bannerView field, which LoadBanner and DestroyBanner share.
 */
package unk.beast.beastunity;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorCode;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class BeastUnity extends AndroidNonvisibleComponent {
   /**
    * The form's context, used as the Activity for initialization, showing, banner creation and
    * dynamic sizing.
    */
   private Activity activity;
   private boolean testmode = false;
   private String gameid = "";
   /**
    * Holds at most one banner: each LoadBanner call replaces it, and DestroyBanner acts on
    * whichever is held.
    */
   private BannerView bannerView;
   public BeastUnity(ComponentContainer container){
     super(container.$form());
     this.activity = container.$context();
    
     // Any uncaught throwable on the thread that builds this component goes to
     // InitializationFailed, with the throwable's message as the first argument and its stack
     // trace as the second, then to the handler it replaces. It is not limited to SDK
     // initialization errors.
     final Thread.UncaughtExceptionHandler previous = Thread.currentThread().getUncaughtExceptionHandler();
     Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler(){
		 @Override
		 public void uncaughtException(Thread thread, Throwable throwable) {
			InitializationFailed(throwable.getMessage(),Log.getStackTraceString(throwable));
			// Forwarding after the event keeps whatever behaviour the replaced handler had, so
			// raising the event does not swallow the throwable.
			previous.uncaughtException(thread, throwable);
		 }
		}
	);
   }

   @SimpleProperty()
   public void TestMode(boolean t) {
      // Only stored here; it affects the SDK only on the next InitializeSdk call.
      testmode = t;
   }

   @SimpleProperty()
   public void GameId(String g) {
      // Only stored here; while it is empty, InitializeSdk raises a failure instead of calling the
      // SDK.
      gameid = g;
   }

   @SimpleProperty()
   public void DebugMode(boolean d) {
      // Unlike the two properties above, this goes straight to the SDK, and the getter reads it
      // back from the SDK rather than from a field.
      UnityAds.setDebugMode(d);
   }

   @SimpleProperty()
   public boolean TestMode() {
      return testmode;
   }

   @SimpleProperty()
   public String GameId() {
      return gameid;
   }

   @SimpleProperty()
   public boolean DebugMode() {
      return UnityAds.getDebugMode();
   }

   @SimpleFunction()
   public void InitializeSdk() {
      // With an empty id, no SDK call is made, and InitializationFailed receives the explanatory
      // message as its first argument and the literal string "null" as its second.
      if(!gameid.isEmpty()) {
        UnityAds.initialize(this.activity,gameid,testmode,new IUnityAdsInitializationListener(){
        	@Override
       	public void onInitializationComplete() {
           Initialized();
        	}

        	@Override
        	public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
           // On an SDK failure, the first argument is the game id and the second is the SDK's
           // message, so the argument order differs from the empty-id case.
           InitializationFailed(gameid, message);
        	}
       	});
      } else {
           InitializationFailed("Game id can't be empty, kindly set it using the blocks.","null");
      }
    }

   @SimpleEvent
   public void InitializationFailed(String id, String error) {
       EventDispatcher.dispatchEvent(this, "InitializationFailed", id, error);
    }

   @SimpleEvent
   public void Initialized() {
       EventDispatcher.dispatchEvent(this, "Initialized");
   }

   @SimpleFunction()
   public boolean IsInitialized() {
      return UnityAds.isInitialized();
   }

   @SimpleFunction()
   public boolean IsSupported() {
      return UnityAds.isSupported();
   }

   @SimpleFunction()
   public void Show(String id) {
     // The outcome is reported only through the events below, each carrying the placement id from
     // the SDK callback.
     UnityAds.show(this.activity,id,new IUnityAdsShowListener(){
       @Override
       public void onUnityAdsShowFailure(String ref, UnityAds.UnityAdsShowError error, String message) {
          UnityAdsShowFailure(ref, message);
       }

       @Override
       public void onUnityAdsShowStart(String ref) {
          UnityAdsShowStart(ref);
       }

       @Override
       public void onUnityAdsShowClick(String ref) {
          UnityAdsClicked(ref);
       }

       @Override
       public void onUnityAdsShowComplete(String ref, UnityAds.UnityAdsShowCompletionState state) {
          // Dismissed fires for every completion, with true only for COMPLETED. For a finished
          // view, blocks get Dismissed(id, true) and then Rewarded(id); a skipped view yields only
          // Dismissed(id, false).
          UnityAdsDismissed(ref,state==UnityAds.UnityAdsShowCompletionState.COMPLETED);
          if(state==UnityAds.UnityAdsShowCompletionState.COMPLETED) UnityAdsRewarded(ref);
       }
     });
   }

   @SimpleEvent
   public void UnityAdsShowFailure(String id, String error) {
     EventDispatcher.dispatchEvent(this, "UnityAdsShowFailure", id, error);
   }

   @SimpleEvent
   public void UnityAdsShowStart(String id) {
      EventDispatcher.dispatchEvent(this, "UnityAdsShowStart", id);
   }

   @SimpleEvent
   public void UnityAdsClicked(String id) {
      EventDispatcher.dispatchEvent(this, "UnityAdsClicked", id);
   }

   @SimpleEvent
   public void UnityAdsDismissed(String id, boolean completed) {
      EventDispatcher.dispatchEvent(this, "UnityAdsDismissed", id, completed);
   }

   @SimpleEvent
   public void UnityAdsRewarded(String id) {
      EventDispatcher.dispatchEvent(this, "UnityAdsRewarded", id);
   }

   @SimpleFunction()
   public void Load(String id) {
      // The result arrives later as AdLoaded or AdFailedToLoad, never as a return value.
      UnityAds.load(id, new IUnityAdsLoadListener(){
        @Override
        public void onUnityAdsAdLoaded(String ref) {
           AdLoaded(ref);
        }

        @Override
        public void onUnityAdsFailedToLoad(String ref, UnityAds.UnityAdsLoadError error, String message) {
           AdFailedToLoad(ref,message);
        }
      });
   }

   @SimpleEvent
   public void AdLoaded(String id) {
      EventDispatcher.dispatchEvent(this, "AdLoaded", id);
   }

   @SimpleEvent
   public void AdFailedToLoad(String id, String error) {
      EventDispatcher.dispatchEvent(this, "AdFailedToLoad", id, error);
   }

   @SimpleFunction()
   public String GetToken() {
      // Returns the token directly; GetTokenAsync delivers it through AdTokenReady instead.
      return UnityAds.getToken();
   }

   @SimpleFunction()
   public void GetTokenAsync() {
     UnityAds.getToken(new IUnityAdsTokenListener(){
       @Override
       public void onUnityAdsTokenReady(String token) {
       	  AdTokenReady(token);
       }
     });
   }

   @SimpleEvent
   public void AdTokenReady(String token) {
      EventDispatcher.dispatchEvent(this,"AdTokenReady",token);
   }

   @SimpleFunction()
   public void LoadBanner(String id, AndroidViewComponent anchor, Object aSize) {
      // The anchor's view must be a ViewGroup, and aSize must be an object returned by one of the
      // two banner-size builders, or the casts throw. removeAllViews also clears every other view
      // already inside the anchor.
      ViewGroup anchorView = (ViewGroup) anchor.getView();
      anchorView.removeAllViews();
      // Destroys the previously held banner before the field is overwritten with the new one.
      DestroyBanner();
      bannerView = new BannerView(this.activity,id,(UnityBannerSize)aSize);
      anchorView.addView(bannerView);
      bannerView.load();
      bannerView.setListener(new BannerView.IListener(){
        @Override
        public void onBannerLoaded(BannerView view) {
            BannerAdLoaded(view.getPlacementId());
        }
        @Override
        public void onBannerFailedToLoad(BannerView view, BannerErrorInfo error) {
            // The SDK's error enum is turned into an int so blocks can compare it with the
            // Banner...Error properties.
            BannerAdFailedToLoad(view.getPlacementId(),error.errorMessage,bannerErrorCodeToInt(error.errorCode));
        }
        @Override
        public void onBannerClick(BannerView view) {
            BannerAdClicked(view.getPlacementId());
        }
        @Override 
        public void onBannerLeftApplication(BannerView view) {
           BannerAdLeftApplication(view.getPlacementId());
        }
      });
   }

   @SimpleFunction()
   public Object BuildBannerSize(int width, int height) {
      // Returned as Object so blocks can carry the size opaquely into LoadBanner's aSize argument.
      return new UnityBannerSize(width,height);
   }

   @SimpleFunction()
   public Object BuildDynamicBannerSize() {
      // The SDK picks the size for the current activity rather than using fixed dimensions.
      return UnityBannerSize.getDynamicSize(this.activity);
   }

   @SimpleFunction()
   public void DestroyBanner() {
      // The null check covers calls made before any LoadBanner. The field is not cleared here, so
      // it keeps the destroyed view until the next LoadBanner replaces it.
      if(bannerView!=null)
      	bannerView.destroy();
   }

   @SimpleEvent
   public void BannerAdLoaded(String id) {
      EventDispatcher.dispatchEvent(this, "BannerAdLoaded", id);
   }

   @SimpleEvent
   public void BannerAdFailedToLoad(String id, String error, int errorCode) {
      EventDispatcher.dispatchEvent(this, "BannerAdFailedToLoad", id,error,errorCode);
   }

   @SimpleEvent
   public void BannerAdClicked(String id) {
      EventDispatcher.dispatchEvent(this, "BannerAdClicked", id);
   }

   @SimpleEvent
   public void BannerAdLeftApplication(String id) {
      EventDispatcher.dispatchEvent(this, "BannerAdLeftApplication", id);
   }

   private int bannerErrorCodeToInt(BannerErrorCode code) {
      // Maps UNKNOWN to 0, NATIVE_ERROR to 1, WEBVIEW_ERROR to 2 and NO_FILL to 3. Any other code
      // also yields 0, the same value as BannerUnknownError; for example, NO_FILL gives 3, which
      // equals BannerNoFillError.
      if(code.equals(BannerErrorCode.UNKNOWN))
         return 0;
      else if(code.equals(BannerErrorCode.NATIVE_ERROR))
         return 1;
      else if(code.equals(BannerErrorCode.WEBVIEW_ERROR))
         return 2;
      else if(code.equals(BannerErrorCode.NO_FILL))
         return 3;
      else 
         return 0;
   }

   /**
    * These four constants mirror the values of bannerErrorCodeToInt and must change along with it.
    */
   @SimpleProperty()
   public int BannerUnknownError() {
      return 0;
   }

   @SimpleProperty()
   public int BannerNativeError() {
      return 1;
   }
   
   @SimpleProperty()
   public int BannerWebViewError() {
      return 2;
   }

   @SimpleProperty()
   public int BannerNoFillError() {
      return 3;
   }
}
