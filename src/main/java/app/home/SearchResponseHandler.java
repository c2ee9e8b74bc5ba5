package app.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import errors.ApiError;
import callbacks.ResponseListener;

public class SearchResponseHandler implements ResponseListener {
    public final MusicSheetFragment sheet;

    @Override
    public void onError(ApiError appError) {
        // Errors are only logged under the sheet's tag; the sheet stays open and shows no prompt.
        Log.e(this.sheet.tag, "onError: " + appError.errorDetail);
    }

    @Override
    public void onResponse( JSONObject jsonObject) {
        try {
            if (jsonObject.getInt("resultCount") != 0) {
                this.sheet.copySongName();
                this.sheet.trackUrl = jsonObject.getJSONArray("results").getJSONObject(0).getString("trackViewUrl").replace("https://", "");
                StringBuilder uri = new StringBuilder();
                uri.append("apple-music://");
                uri.append(this.sheet.trackUrl);
                this.sheet.launchUrl = uri.toString();
                this.sheet.requireActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.sheet.launchUrl)));
                this.sheet.dismiss();
            }
        } catch (JSONException | ActivityNotFoundException e) {
            // A missing key or no app for the link ends up here. dismiss is skipped, so the sheet
            // stays open with the name already copied.
            Log.d("XXX", e.getLocalizedMessage());
        }
    }

    public SearchResponseHandler(MusicSheetFragment musicSheetFragment) {
        this.sheet = musicSheetFragment;
    }
}
