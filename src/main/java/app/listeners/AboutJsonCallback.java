/*
 * Fills the about screen from a JSON response. The nested psg object supplies the version,
 * developer and email texts, an HTML description shown in a WebView with an asset font, and the
 * URL that the website button opens through DataClickListener. Errors are only logged.
 */
package app.listeners;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.solrotia.musicfinder.AboutActivity;

import org.json.JSONObject;

public class AboutJsonCallback implements callbacks.ResponseListener {

  public final AboutActivity activity;

  @Override
  public void onResponse(JSONObject response) {
    Log.e("mTagLyrics", "onResponasdasdse: " + response);

    // The content is shown and the loader stopped before parsing, so a malformed response still
    // leaves the screen visible with whatever fields were set before the failing key.
    activity.contentLayout.setVisibility(View.VISIBLE);
    activity.loadingIndicator.stop();
    try {
      JSONObject psg = response.getJSONObject("psg");
      activity.versionText.setText(psg.getString("app_version"));
      activity.developerText.setText(psg.getString("app_developed_by"));
      activity.emailText.setText(psg.getString("app_email"));
      activity.descriptionWebView.getSettings().setDefaultFontSize(15);
      String description = psg.getString("app_description");
      activity.descriptionWebView.setBackgroundColor(Color.TRANSPARENT);
      activity.descriptionWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
      // The description string is placed into the body as is, so its HTML markup renders.
      String descriptionHtml =
        "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/myfonts/Poppins-Regular_0.ttf\")}"
          + "body{font-family: MyFont;color: #EDEDED;"
          + "line-height:1.6"
          + "}"
          + "</style></head>"
          + "<body>"
          + description
          + "</body></html>";
      activity.descriptionWebView.loadDataWithBaseURL(null, descriptionHtml, "text/html;charset=UTF-8", "utf-8", null);
      // Wired last, so the button gets no listener if any earlier key is missing.
      activity.websiteButton.setOnClickListener(new DataClickListener(this, psg, 0));
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  @Override
  public void onError(errors.ApiError error) {
    Log.e("mTagLyrics", "onError: " + error.errorDetail);
  }

  public AboutJsonCallback(AboutActivity activity) {
    this.activity = activity;
  }
}
