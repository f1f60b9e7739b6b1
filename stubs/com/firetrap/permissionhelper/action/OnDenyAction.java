// Stand-in for the firetrap permissionhelper library (not served): only what the app calls.
package com.firetrap.permissionhelper.action;

public interface OnDenyAction {
    void call(int requestCode, boolean hasBeenDeniedBefore);
}
