/*
 * Builds the about screen. onCreate starts a spinning loader, looks up the text views, web view
 * and button, then requests the about JSON; AboutJsonCallback receives this activity to fill those
 * views. It also puts a banner ad into the banner container and loads a native banner ad, which
 * its listener places once loaded. The banner view is destroyed in onDestroy.
 */
package com.solrotia.musicfinder;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.musicfinder.recognition.R;

import app.listeners.AboutAdListener;
import app.listeners.AboutJsonCallback;
import app.listeners.AboutNativeAdListener;
import app.listeners.MultiClickListener;

import config.ApiKeys;

/**
 * About screen: version, developer, email, description and website from the about endpoint,
 * with a banner and a native banner ad. Back returns to MainActivity.
 */
public class AboutActivity extends AppCompatActivity {

    public final String logTag = "AboutActivity";

    public LinearLayout contentLayout;
    public CircularProgressDrawable loadingIndicator;
    public TextView versionText, developerText, emailText;
    public WebView descriptionWebView;
    public Button websiteButton;

    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adView;
    public AdView bannerAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ImageView back = findViewById(R.id.Back);
        back.setOnClickListener(new MultiClickListener(AboutActivity.this, 0));
        contentLayout = findViewById(R.id.about_content);
        ImageView loader = findViewById(R.id.loader);
        // spinning drawable shown in the loader view until the about JSON arrives
        loadingIndicator = new CircularProgressDrawable(this);
        // Stroke 7 and radius 35 are passed as pixel values, not scaled by density, so the spinner
        // looks smaller on dense screens.
        loadingIndicator.setStrokeWidth(7.0F);
        loadingIndicator.setCenterRadius(35.f);
        loadingIndicator.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
        // start() is what makes the arc spin; without it the drawable would stay still.
        loadingIndicator.start();
        loader.setImageDrawable(loadingIndicator);
        versionText = findViewById(R.id.version_text);
        developerText = findViewById(R.id.developer_text);
        emailText = findViewById(R.id.email_text);
        descriptionWebView = findViewById(R.id.description_webview);
        websiteButton = findViewById(R.id.website_button);

        network.ApiClient.ApiRequest<Object> request = new network.ApiClient.ApiRequest<>("https://musicfinder.example/api/about");
        // The request goes out only after every view field is assigned, because the callback gets
        // this activity and fills those fields when the JSON arrives.
        new network.ApiClient<>(request).getAsJsonObject(new AboutJsonCallback(AboutActivity.this));

        // Banner ad
        bannerAdView = new AdView(this, ApiKeys.facebookBannerAdsId, AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(bannerAdView);
        // The ad view is added to the layout before loading so it has a place to appear.
        // AboutAdListener is given this activity for the ad's events.
        bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(new AboutAdListener(this)).build());

        // Native banner ad: AboutNativeAdListener adds its view once it has loaded
        nativeBannerAd = new NativeBannerAd(this, ApiKeys.facebookNativeBannerAdsId);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new AboutNativeAdListener(this)).build());
    }

    @Override
    public void onDestroy() {
        // The banner view is destroyed before the activity itself, so it stops its loading and
        // display work with the screen.
        bannerAdView.destroy();
        super.onDestroy();
    }
}
