// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions, not served by any
// registry): what a permission request granted and denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** granted: the permissions granted, at least one; all: every permission asked for is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: some denied permission can't be asked for again (denied for good). */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
