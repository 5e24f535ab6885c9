package app.clone.space.core.feature.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    /**
     * True when storage permission is held; otherwise asks for it with the given request code, so
     * the answer arrives in the activity's onRequestPermissionsResult, and returns false.
     */
    public static boolean checkStoragePermission(Activity activity, int requestCode) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // When already granted no dialog shows; after a "don't ask again" denial the system may
        // answer at once without one.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
