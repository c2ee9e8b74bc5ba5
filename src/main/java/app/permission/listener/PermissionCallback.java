package app.permission.listener;

/**
 * The listener a PermissionRequest carries; the activity that handles the permission results.
 */
public interface PermissionCallback {
}
