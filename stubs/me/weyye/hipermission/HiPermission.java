// Stand-in for me.weyye.hipermission.HiPermission (HiPermission library): asks the platform for a
// list of permissions and reports each grant or denial, then the outcome.
package me.weyye.hipermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Granted permissions are reported with onGuarantee at once. Missing ones are requested through a
 * headless fragment, so the caller needs no onRequestPermissionsResult. onFinish follows when all
 * are granted, onClose otherwise. Positions are indexes in the given list.
 */
public class HiPermission {

    private final Context mContext;
    private List<PermissonItem> mItems = new ArrayList<>();

    private HiPermission(Context context) {
        mContext = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissonItem> items) {
        mItems = items;
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            String permission = mItems.get(i).permission;
            if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(permission, i);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
        } else if (mContext instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.mItems = mItems;
            fragment.mCallback = callback;
            ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                    .add(fragment, RequestFragment.class.getName()).commitNow();
            fragment.requestPermissions(missing.toArray(new String[0]), 1);
        } else {
            // No activity to ask from: the missing permissions stay denied.
            for (String permission : missing) {
                callback.onDeny(permission, indexOf(mItems, permission));
            }
            callback.onClose();
        }
    }

    static int indexOf(List<PermissonItem> items, String permission) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).permission.equals(permission)) {
                return i;
            }
        }
        return -1;
    }

    /** Receives the platform's answer and removes itself. */
    public static class RequestFragment extends Fragment {
        List<PermissonItem> mItems;
        PermissionCallback mCallback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (mCallback == null) {
                return;
            }
            boolean allGranted = permissions.length > 0;
            for (int i = 0; i < permissions.length; i++) {
                int position = indexOf(mItems, permissions[i]);
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    mCallback.onGuarantee(permissions[i], position);
                } else {
                    allGranted = false;
                    mCallback.onDeny(permissions[i], position);
                }
            }
            if (allGranted) {
                mCallback.onFinish();
            } else {
                mCallback.onClose();
            }
        }
    }
}
