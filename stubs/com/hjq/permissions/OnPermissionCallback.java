/* Stands for XXPermissions' OnPermissionCallback (com.hjq.permissions, not served on Maven Central). */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** allGranted: every requested permission was granted. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** doNotAskAgain: the user refused for good (only the settings screen can grant it now). */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {}
}
