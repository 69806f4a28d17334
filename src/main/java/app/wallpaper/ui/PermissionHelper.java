/*
 * Checks runtime permissions for an activity and routes the outcome to one of two callbacks.
 * checkAndRequest reports onGranted at once when every permission is already held; otherwise it
 * asks the system with the primary request code. The activity receives the result in its own
 * onRequestPermissionsResult and has to pass it to this helper's method of the same name, which
 * splits granted from denied. Results tagged with the secondary code go to secondaryCallback, and
 * a primary denial also opens a dialog that points the user to the app's system settings.
 */
package app.wallpaper.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;

public class PermissionHelper {
    public PermissionCallback callback;
    public String[] permissions ;
    public Activity activity;
    public PermissionHelper(Activity activity,String[] permissions, PermissionCallback callback) {
        this.permissions = permissions;
        this.activity =activity;
        this.callback =callback;
    }

    /**
     * Receives only results that carry SECONDARY_PERMISSION_REQUEST_CODE.
     */
    public PermissionCallback secondaryCallback;

    /**
     * When isTargetActivityFinish is true, either button finishes the activity; the positive
     * button first tries to open this app's details page in system settings.
     */
    public static void showSettingsDialog(final Activity activity, final boolean isTargetActivityFinish){

        String title="提示";
        String message="没有授予应用启动所必须的权限，请在系统设置中授予权限再打开应用";
        String cancel="取消";
        String confirm="确定";

        String localeString = activity.getResources().getConfiguration().locale.toString();

        // Any locale string without zh_CN switches the title and message to English, and the
        // buttons to Cancelar/Confirmar.
        if(!localeString.contains("zh_CN")){
            title="Tips";
            message="Permission is not granted for application startup," +
                    "Grant permission in system settings and open application";
            cancel="Cancelar";
            confirm="Confirmar";
        }

        DialogInterface.OnClickListener clickListener=new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    //单独引导权限
                    try {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        // If the settings screen can't be started, the exception is swallowed and
                        // the finish step still runs.
                        activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                    if(isTargetActivityFinish) {
                        activity.finish();
                    }
                }else{
                    if(isTargetActivityFinish) {
                        activity.finish();
                    }
                }
            }
        };
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancel,clickListener)
                .setPositiveButton(confirm,clickListener).create();

        // Back dismisses the dialog without invoking clickListener, so the activity is not finished in that
        // case.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Returns true on anything below Android 6.0, where permissions are granted at install time;
     * otherwise checks the grant for this process's pid and uid.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below android 6.0 pass.
            return true;
        }
        return context.checkPermission(permission,
                android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * A null permissions array counts as fully granted and goes straight to onGranted. The loop
     * stops at the first missing permission.
     */
    public void checkAndRequest() {
        boolean hasPermission = true;
        if(this.permissions != null) {
            for (String permission : permissions) {
                if (!hasPermission(activity, permission)) {
                    hasPermission = false;
                    break;
                }
            }
        }
        if (hasPermission) {
            // has permission.
            notifyPrimaryGranted();
        } else {
            // Before M, hasPermission always returns true, so this branch is reached only on M and
            // later, where requestPermissions exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(this.permissions, PERMISSION_REQUEST_CODE);
                
            }
        }
    }

    private static final int PERMISSION_REQUEST_CODE = 1011;
    private static final int SECONDARY_PERMISSION_REQUEST_CODE = 1012;
    public final void notifyPrimaryGranted(){
        if(callback!=null){
            callback.onGranted();
        }
    }
    /**
     * After the callback, also shows the settings dialog without finishing the activity.
     */
    public final void notifyPrimaryDenied(String[] permissions){
        if(callback!=null){
            callback.onDenied(permissions);
        }
        showSettingsDialog(activity,false);
    }
    public final void notifySecondaryGranted(){
        if(secondaryCallback!=null){
            secondaryCallback.onGranted();
        }
    }
    public final void notifySecondaryDenied(String[] permissions){
        if(secondaryCallback!=null){
            secondaryCallback.onDenied(permissions);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if(PermissionHelper.PERMISSION_REQUEST_CODE!=requestCode && PermissionHelper.SECONDARY_PERMISSION_REQUEST_CODE!=requestCode){
            return;
        }

        // An empty result means the request was interrupted, so every requested permission is
        // reported as denied under its request code.
        if (grantResults == null || grantResults.length == 0) {
            if(PermissionHelper.PERMISSION_REQUEST_CODE==requestCode){
                // primary
                notifyPrimaryDenied(permissions);
            }else{
                notifySecondaryDenied(permissions);
            }
            return;
        }

        // grantResults and permissions are parallel arrays. For example, [CAMERA, STORAGE] with
        // [GRANTED, DENIED] gives onDenied with [STORAGE] only.
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }

        int denySize = deniedPermissions.size();
        if (denySize != 0) {
            // The parameter is replaced by the denied subset, so callbacks never see the
            // permissions that were granted.
            permissions = deniedPermissions.toArray(new String[denySize]);
            if(PermissionHelper.PERMISSION_REQUEST_CODE==requestCode){
                // primary
                notifyPrimaryDenied(permissions);
            }else{
                notifySecondaryDenied(permissions);
            }
        } else {
            if(PermissionHelper.PERMISSION_REQUEST_CODE==requestCode){
                notifyPrimaryGranted();
            }else{
                notifySecondaryGranted();
            }

        }
    }
    public interface PermissionCallback {
        public void onGranted();
        public void onDenied(String[] permissions);
    }
}
