package app.permission;

import android.Manifest;

/**
 * The permissions the app asks for.
 */
public final class Permissions {
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
}
