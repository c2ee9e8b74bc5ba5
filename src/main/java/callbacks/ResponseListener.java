package callbacks;

import org.json.JSONObject;

import errors.ApiError;

/**
 * The answer of an ApiClient request.
 */
public interface ResponseListener {

    void onResponse(JSONObject response);

    void onError(ApiError error);
}
