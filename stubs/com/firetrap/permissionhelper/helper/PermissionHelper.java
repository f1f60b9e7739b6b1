// Stand-in for the firetrap permissionhelper library (not served): only what the app calls.
// It asks the system for the permissions and calls the grant or deny action back.
package com.firetrap.permissionhelper.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;

import com.firetrap.permissionhelper.action.OnDenyAction;
import com.firetrap.permissionhelper.action.OnGrantAction;

public class PermissionHelper {

    public static PermissionBuilder with(Activity activity) {
        return new PermissionBuilder(activity);
    }

    public static class PermissionBuilder {
        private final Activity activity;
        private String[] permissions = new String[0];
        private OnGrantAction grantAction;
        private OnDenyAction denyAction;
        private int requestCode;

        PermissionBuilder(Activity activity) {
            this.activity = activity;
        }

        public PermissionBuilder build(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionBuilder onPermissionsGranted(OnGrantAction action) {
            grantAction = action;
            return this;
        }

        public PermissionBuilder onPermissionsDenied(OnDenyAction action) {
            denyAction = action;
            return this;
        }

        public PermissionBuilder request(int requestCode) {
            this.requestCode = requestCode;
            boolean granted = true;
            for (String permission : permissions) {
                granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                if (grantAction != null) {
                    grantAction.call(requestCode);
                }
            } else {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
            return this;
        }

        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != this.requestCode) {
                return;
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (denyAction != null) {
                        denyAction.call(requestCode,
                                ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]));
                    }
                    return;
                }
            }
            if (grantAction != null) {
                grantAction.call(requestCode);
            }
        }

        /** Explains why the permission is needed; Ok asks for it again. */
        public void showRational(int titleRes, int messageRes, int themeRes) {
            new AlertDialog.Builder(new ContextThemeWrapper(activity, themeRes))
                    .setTitle(titleRes)
                    .setMessage(messageRes)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, permissions, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }
}
