// Stand-in for me.weyye.hipermission.PermissionCallback (HiPermission library).
package me.weyye.hipermission;

public interface PermissionCallback {
    /** The request ended with at least one permission not granted. */
    void onClose();

    /** Every listed permission is granted. */
    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
