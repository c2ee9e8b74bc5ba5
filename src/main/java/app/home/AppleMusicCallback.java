package app.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import errors.ApiError;
import callbacks.ResponseListener;

import app.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppleMusicCallback implements ResponseListener
{
    public final ServiceLinksFragment fragment;

    public AppleMusicCallback(ServiceLinksFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiError apiError)
    {
        StringUtils.appendAndLog(new StringBuilder("onError: "), apiError.errorDetail, fragment.logTag);
    }

    @Override
    public void onResponse(JSONObject jsonResponse)
    {
        try
        {
            // A resultCount of 0 ends here, with no clipboard copy and no intent.
            if (jsonResponse.getInt("resultCount") != 0)
            {
                JSONArray results = jsonResponse.getJSONArray("results");
                JSONObject firstResult = results.getJSONObject(0);
                fragment.cleanTitle = firstResult.getString("trackViewUrl").replace("https://", "");
                fragment.copySongTitle();
                fragment.launchUrl = "apple-music://" + fragment.cleanTitle;
                // When no installed app handles the scheme, startActivity throws
                // ActivityNotFoundException, and the catch below only logs it.
                fragment.requireActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.launchUrl)));
            }
        } catch (JSONException | ActivityNotFoundException ex)
        {
            Log.d("XXX", ex.getLocalizedMessage());
        }
    }
}
