/*
 * Requests drag-and-drop permissions for a drop event and wraps the result. request returns null
 * below API 24, or when the system returns no permissions object.
 */
package app.drag;

import android.app.Activity;
import android.os.Build;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;

public final class DragPermissions {
    private DragPermissions(Object permissions) {
    }

    public static DragPermissions request(Activity activity, DragEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DragAndDropPermissions permissions = activity.requestDragAndDropPermissions(event);
            if (null != permissions) {
                return new DragPermissions(permissions);
            }
        }
        return null;
    }
}
