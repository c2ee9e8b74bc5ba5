package v2;

import org.json.JSONObject;

import t2.ApiError;

/**
 * The answer of an ApiClient request.
 */
public interface ResponseListener {

    void onResponse(JSONObject response);

    void onError(ApiError error);
}
