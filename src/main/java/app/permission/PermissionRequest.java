/*
 * Holds the inputs of one runtime permission request: activity, context, request code, permission
 * names and callback. A Builder collects them through chained setters, and build() passes the
 * Builder to the private constructor, which copies each field across. The permission list is
 * handed over by reference, so permissions added to the Builder after build() also appear in the
 * request.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import app.permission.listener.PermissionCallback;

/**
 * Values are copied from a Builder; showRationale is never set here, so it starts false.
 */
public class PermissionRequest {
    public Activity activity;
    public Context context;
    public int requestCode;
    /**
     * Null when addPermission was never called on the Builder.
     */
    public ArrayList<String> permissions;
    public PermissionCallback listener;
    public boolean showRationale;

    private PermissionRequest(Builder builder) {
        this.activity = builder.activity;
        this.requestCode = builder.requestCode;
        this.permissions = builder.permissions;
        this.listener = builder.callback;
        this.context = builder.context;
    }

    public static class Builder {
        public PermissionCallback callback;
        public Activity activity;
        public Context context;
        /**
         * Stays -1 unless setRequestCode is called.
         */
        public int requestCode = -1;
        public ArrayList<String> permissions;

        public Builder setPermissionReceiver(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setPermissionListener(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * The list is created on the first call and later calls append to it; duplicates are kept,
         * and a call with no arguments still leaves an empty list.
         */
        public Builder addPermission(String... permissions) {
            if (this.permissions == null) {
                this.permissions = new ArrayList<>();
            }
            Collections.addAll(this.permissions, permissions);
            return this;
        }

        /**
         * Can be called more than once, and every request built this way shares this Builder's
         * permission list.
         */
        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
