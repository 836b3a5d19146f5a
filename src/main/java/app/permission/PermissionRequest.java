package app.permission;

import android.app.Activity;

import app.dialogs.MaterialDialogs;

/**
 * Shows the explanation dialog for a runtime permission the user refused: asking again, or
 * sending the user to the app's settings page once Android no longer asks. The permission is named
 * by key; "read_phone_state" is READ_PHONE_STATE (PhoneStatePermission).
 */
public class PermissionRequest {

    private final Activity activity;
    private int titleRes;
    private int messageRes;
    private String permission;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest setTitle(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public PermissionRequest setMessage(int messageRes) {
        this.messageRes = messageRes;
        return this;
    }

    public PermissionRequest setPermission(String permission) {
        this.permission = permission;
        return this;
    }

    /**
     * Fills builder and shows it. An unknown permission key shows nothing.
     */
    public void show(MaterialDialogs.AlertDialogBuilder builder) {
        PermissionRequester requester = createRequester();
        if (requester == null || builder == null) {
            return;
        }
        if (titleRes != 0) {
            requester.setTitle(activity.getString(titleRes));
        }
        if (messageRes != 0) {
            requester.setMessage(activity.getString(messageRes));
        }
        requester.show(builder);
    }

    private PermissionRequester createRequester() {
        if ("read_phone_state".equals(permission)) {
            return new PhoneStatePermission(activity);
        }
        return null;
    }
}
