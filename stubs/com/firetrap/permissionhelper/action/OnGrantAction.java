// Stand-in for the firetrap permissionhelper library (not served): only what the app calls.
package com.firetrap.permissionhelper.action;

public interface OnGrantAction {
    void call(int requestCode);
}
