// Replacement for the maker's base framework: runtime permission request reporting whether all were granted.
package com.viterbi.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class PermissionManager {
    private static int requests;

    public static void requestPermissions(Fragment fragment, PermissionListener listener, String... perms) {
        requestPermissions(fragment.requireActivity(), listener, perms);
    }

    @SuppressWarnings("unchecked")
    public static void requestPermissions(FragmentActivity activity, PermissionListener listener, String... perms) {
        if (granted(activity, perms)) {
            listener.requestResult(true);
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("vtb_permissions_" + requests++,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    listener.requestResult(granted(activity, perms));
                });
        launcher[0].launch(perms);
    }

    private static boolean granted(Context context, String... perms) {
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface PermissionListener {
        void requestResult(boolean allGranted);
    }
}
