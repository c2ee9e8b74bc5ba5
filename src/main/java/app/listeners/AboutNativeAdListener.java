/*
 * Renders a native banner ad into the about screen once it loads. onAdLoaded inflates the banner
 * layout into the activity's container and fills the title, social context, sponsored label and
 * call to action from the ad. It adds the ad-options view and registers the view so the ad SDK
 * tracks clicks, storing the container and view back on the activity. The other callbacks only
 * log.
 */
package app.listeners;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.AboutActivity;

import java.util.ArrayList;

public class AboutNativeAdListener implements NativeAdListener {

  public final AboutActivity activity;

  @Override
  public void onError(Ad ad, AdError adError) {
    Log.e("FacebookAdsErrorNative", adError.getErrorMessage());
  }

  @Override
  public void onAdLoaded(Ad ad) {
    // Ignores loads for any ad other than the one the activity currently holds, such as an older
    // request that finishes late.
    if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
      return;
    }
    // Unregister last ad
    activity.nativeBannerAd.unregisterView();

    // Add the Ad view into the ad container.
    activity.nativeAdLayout = activity.findViewById(R.id.native_banner_ad_container);
    LayoutInflater inflater = LayoutInflater.from(activity);
    // Inflate the Ad view.

    activity.adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, activity.nativeAdLayout, false);
    // The layout is inflated with attachToRoot false and then added here, so the view is attached
    // once and still gets its layout params from the parent.
    activity.nativeAdLayout.addView(activity.adView);

    // Create native UI using the ad metadata.
    RelativeLayout adChoicesContainer = activity.adView.findViewById(R.id.ad_choices_container);
    AdOptionsView adOptionsView =
      new AdOptionsView(activity, activity.nativeBannerAd, activity.nativeAdLayout);
    // Clearing first keeps a single options view in the choices container if this runs again.
    adChoicesContainer.removeAllViews();
    adChoicesContainer.addView(adOptionsView, 0);

    TextView mNativeAdTitle = activity.adView.findViewById(R.id.native_ad_title);
    TextView mNativeAdBody = activity.adView.findViewById(R.id.native_ad_social_context);
    TextView mSponsoredLabel = activity.adView.findViewById(R.id.native_ad_sponsored_label);
    MediaView mNativeIcon = activity.adView.findViewById(R.id.native_icon_view);
    Button mNativeAdCallToAction = activity.adView.findViewById(R.id.native_ad_call_to_action);

    // Set the Text.
    mNativeAdCallToAction.setText(activity.nativeBannerAd.getAdCallToAction());
    // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no call to
    // action.
    mNativeAdCallToAction.setVisibility(activity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
    mNativeAdTitle.setText(activity.nativeBannerAd.getAdvertiserName());
    mNativeAdBody.setText(activity.nativeBannerAd.getAdSocialContext());
    mSponsoredLabel.setText(activity.nativeBannerAd.getSponsoredTranslation());

    // Create a list of clickable views
    ArrayList<View> clickableViews = new ArrayList<>();
    // Only the title and button are clickable; the body and label are not passed to registration.
    clickableViews.add(mNativeAdTitle);
    clickableViews.add(mNativeAdCallToAction);

    // Register the Title and CTA button to listen for clicks.
    activity.nativeBannerAd.registerViewForInteraction(
      activity.adView, mNativeIcon, clickableViews);
  }

  @Override
  public void onAdClicked(Ad ad) {
    Log.d(activity.logTag, "Native ad clicked!");
  }

  @Override
  public void onLoggingImpression(Ad ad) {
    Log.d(activity.logTag, "Native ad impression logged!");
  }

  @Override
  public void onMediaDownloaded(Ad ad) {
    Log.e("FacebookAdsNative", ad.getPlacementId());
  }

  public AboutNativeAdListener(AboutActivity activity) {
    this.activity = activity;
  }
}
