package errors;

import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;

/**
 * A failed ApiClient request: the server's answer when there is one, else the cause.
 */
public class ApiError {

    public final String errorDetail;

    public ApiError(VolleyError error) {
        this.errorDetail = error.networkResponse != null && error.networkResponse.data != null
                ? new String(error.networkResponse.data, StandardCharsets.UTF_8)
                : String.valueOf(error);
    }
}
