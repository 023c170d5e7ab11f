// Stand-in for the XXPermissions library (com.github.getActivity:XXPermissions), which no registry here serves.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * @param permissions the permissions that are held
     * @param all         true when every requested permission is held
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the permissions that are still not held
     * @param never       true when at least one of them was denied with "don't ask again"
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
