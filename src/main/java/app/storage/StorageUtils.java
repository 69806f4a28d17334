/*
 * Finds storage directories for the app. getStoragePath reads the volume list and each volume's
 * state through reflection on StorageManager and StorageVolume, keeps the last mounted
 * non-removable volume and falls back to "/sdcard". The other helpers wrap Context directory
 * calls. Each helper catches and prints its own exceptions and returns a default value (null,
 * false or "") instead, so callers must check the result.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.lang.reflect.Method;

public class StorageUtils {

    /**
     * 返回最后一个已挂载且不可移除的存储卷路径
     * 如果没有，则返回 /sdcard
     */
    public static String getStoragePath(Context context) {

        String path = "/sdcard";
        try {
            StorageManager storageManager = (StorageManager) context
                    .getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
            if (storageManager == null) {
                return path;
            }
            Object[] volumes = getVolumeList(storageManager);
            if (volumes == null) {
                return path;
            }
            int length = volumes.length;
            String primaryVolumePath = null;
            // The last matching volume wins: with mounted non-removable volumes at "/storage/a"
            // and then "/storage/b", the result is "/storage/b". Removable volumes are ignored.
            for (int i = 0; i < length; i++) {
                boolean removable = isVolumeRemovable(volumes[i]);
                if (!removable) {

                    String volumePath = getVolumePath(volumes[i]);
                    String state = getVolumeState(volumePath, storageManager);
                    // A null state, which the reflective lookup also returns on failure, ends the
                    // scan; any volume already kept before it stays the result.
                    if (state == null) {
                        break;
                    } else if (Environment.MEDIA_MOUNTED.equals(state)) {
                        primaryVolumePath = volumePath;
                    }
                }
            }
            // An empty path is treated like none and leaves the default.
            if (primaryVolumePath != null) {
                if (primaryVolumePath.length() != 0) {
                    path = primaryVolumePath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Returns false when the reflective call fails, so getStoragePath then treats that volume as
     * non-removable.
     */
    public static boolean isVolumeRemovable(Object volume) {
        boolean removable = false;
        try {
            Method isRemovable = Class.forName("android.os.storage.StorageVolume").getMethod("isRemovable");
            removable = (boolean) isRemovable.invoke(volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return removable;
    }

    public static String getVolumePath(Object volume) {
        String path = null;
        try {
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            path = (String) getPath.invoke(volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Returns "" when getExternalFilesDir returns null, as when external storage is unavailable,
     * because the resulting exception is caught.
     */
    public static String getExternalFilesPath(Context context, String type) {
        String path = "";
        try {
            path = context.getExternalFilesDir(type).getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    public static Object[] getVolumeList(StorageManager sm) {
        Object[] volumes = null;
        try {
            // A failed lookup or call yields null, which makes getStoragePath return its default.
            Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
            getVolumeList.setAccessible(true);
            volumes = (Object[]) getVolumeList.invoke(sm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return volumes;
    }

    public static String getVolumeState(String path, StorageManager sm) {
        String state = null;
        try {
            Method getVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);
            state = (String) getVolumeState.invoke(sm, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }


    /**
     * 返回内部存储路径
     */
    public static String getInternalDirPath(Context context, String type) {
        String path = "";
        try {
            // getDir creates the private directory named by type if it is missing; "" is returned
            // when the call fails.
            path = context.getDir(type, Context.MODE_PRIVATE).getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
}
