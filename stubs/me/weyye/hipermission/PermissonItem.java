// Stand-in for me.weyye.hipermission.PermissonItem (HiPermission library): one permission to ask
// for, with its display name and icon.
package me.weyye.hipermission;

public class PermissonItem {
    final String permission;
    final String name;
    final int iconRes;

    public PermissonItem(String permission, String name, int iconRes) {
        this.permission = permission;
        this.name = name;
        this.iconRes = iconRes;
    }
}
