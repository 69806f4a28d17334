/*
 * Sets the immersive-sticky system UI flags on a dialog's decor view, optionally hiding the status
 * bar and the navigation bar.
 */
package core.lockscreen.base.Utils;

import android.app.Dialog;
import android.view.View;

public class SystemUiHelper {
    /**
     * Hides the status bar and/or navigation bar of the dialog's window (immersive sticky).
     */
    public static void applyImmersive(Dialog dialog, boolean hideStatusBar, boolean hideNavigation) {
        // A dialog with no window has no decor view to change, so the call does nothing.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        View decorView = dialog.getWindow().getDecorView();
        // The current flags are kept, and the new ones are only added to them.
        int flags = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (hideStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (hideNavigation) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        // The view is written only when the flags actually change.
        if (flags != decorView.getSystemUiVisibility()) {
            decorView.setSystemUiVisibility(flags);
        }
    }
}
