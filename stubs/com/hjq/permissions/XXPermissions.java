// Stand-in for XXPermissions (com.hjq.permissions, not served by any registry): checks runtime
// permissions with ContextCompat and asks for the missing ones through the activity's
// ActivityResultRegistry (RequestMultiplePermissions, which calls ActivityCompat.requestPermissions),
// then reports what was granted and denied.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {
    private static final AtomicInteger REQUESTS = new AtomicInteger();

    private final Context context;
    private final Set<String> permissions = new LinkedHashSet<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    /** Adds to the permissions asked for; may be called repeatedly. */
    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions not granted yet. When all are granted already, the callback hears so
     * at once; else once the user has answered.
     */
    public void request(final OnPermissionCallback callback) {
        // Permissions asked for here are not checked against the manifest in this stub, unlike
        // XXPermissions, which in debug builds throws when a requested permission is not declared
        // there.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        final ComponentActivity activity = activityOf(context);
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = activity.getActivityResultRegistry().register(
                "XXPermissions#" + REQUESTS.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    report(activity, result, callback);
                });
        launcher[0] = request;
        // Special permissions such as SYSTEM_ALERT_WINDOW or MANAGE_EXTERNAL_STORAGE go through
        // the same runtime request as the rest in this stub, unlike XXPermissions, which opens
        // their settings screen for them.
        request.launch(missing.toArray(new String[0]));
    }

    private void report(Activity activity, Map<String, Boolean> result, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            Boolean answer = result.get(permission);
            if (answer != null ? answer : isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    private static boolean isGranted(Context context, String permission) {
        return !applies(permission)
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the permission means anything on this Android version: the Bluetooth ones came with
     * Android 12 (API 31), READ_MEDIA_IMAGES and POST_NOTIFICATIONS with Android 13 (API 33);
     * WRITE_EXTERNAL_STORAGE grants no access from Android 11 (API 30) on.
     */
    private static boolean applies(String permission) {
        switch (permission) {
            case Manifest.permission.BLUETOOTH_SCAN:
            case Manifest.permission.BLUETOOTH_CONNECT:
            case Manifest.permission.BLUETOOTH_ADVERTISE:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.POST_NOTIFICATIONS:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
            default:
                return true;
        }
    }

    private static ComponentActivity activityOf(Context context) {
        for (Context c = context; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof ComponentActivity) {
                return (ComponentActivity) c;
            }
        }
        throw new IllegalArgumentException("a permission request needs an activity, got " + context);
    }
}
