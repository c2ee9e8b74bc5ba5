package app.permission;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import callbacks.PermissionCallback;

/**
 * Values are copied from a Builder; isCancelled is never set here, so it starts false.
 */
public class PermissionRequest {
    public Activity activity;
    public Context context;
    public int requestCode;
    public ArrayList<String> permissions;
    public PermissionCallback callback;
    public boolean isCancelled;

    private PermissionRequest(Builder builder) {
        this.activity = builder.activity;
        this.requestCode = builder.requestCode;
        // The same list object as the builder's, so later changes through either are seen by both.
        this.permissions = builder.permissions;
        this.callback = builder.callback;
        this.context = builder.context;
    }

    public static class Builder {
        public PermissionCallback callback;
        public Activity activity;
        public Context context;
        /**
         * -1 when the caller never sets a request code.
         */
        public int requestCode = -1;
        public ArrayList<String> permissions;
    }
}
