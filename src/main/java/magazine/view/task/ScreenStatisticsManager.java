/*
 * Accumulates screen on and off counts, screen-on durations and wallpaper change counts in one
 * lazily created shared instance. reportAndReset measures the current screen-on interval from
 * mScreenOnStartTime and folds it into the total, maximum and minimum. It then logs every value,
 * sends them through both RealTimeLogUtil methods and zeroes all fields. The fields are public, so
 * other code does the counting and sets the start time.
 */
package magazine.view.task;

import com.action.to.remote.RealTimeLogUtil;
import com.gartatra.ConfigManager;
import com.zk.lk_common.LogEx;

public class ScreenStatisticsManager {
    /**
     * Created on the first getInstance call and then kept in this static field.
     */
    public static ScreenStatisticsManager instance;

    public int mScreenOffCount = 0;
    public int mScreenOnCount = 0;
    public long mScreenOnTotalTime = 0; // 亮屏期间的总时长S
    public long mMaxInScreenOnTime = 0;
    /**
     * Zero means no interval has been recorded yet; reportAndReset treats zero as unset and
     * replaces it with the next interval.
     */
    public long mMinInScreenOnTime = 0;
    /**
     * Holds a System.currentTimeMillis value, so the durations derived from it are in
     * milliseconds.
     */
    public long mScreenOnStartTime = 0;

    public int changeWallpaperByUserCount = 0;
    public int changeWallpaperSpaceAllCount = 0;

    public static ScreenStatisticsManager getInstance() {
        if (instance == null) {
            instance = new ScreenStatisticsManager();
        }
        return instance;
    }

    public void reportAndReset(boolean doRealTimeLog) {
        try {
            // For example, a start of 1000 and a current time of 61000 add 60000 to the total;
            // right after a reset, that 60000 also becomes both the maximum and the minimum.
            long screenOnTime = System.currentTimeMillis() - mScreenOnStartTime;
            mScreenOnTotalTime += screenOnTime;
            if (mMaxInScreenOnTime < screenOnTime) {
                mMaxInScreenOnTime = screenOnTime;
            }
            if (mMinInScreenOnTime > screenOnTime || mMinInScreenOnTime == 0) {
                mMinInScreenOnTime = screenOnTime;
            }

            LogEx.getInstance().d("MagazineStatisticsManager", "mScreenOffCount =" + mScreenOffCount + ";" + "mScreenOnCount" + mScreenOnCount + ";" + "mScreenOnTotalTime" + mScreenOnTotalTime + ";" + "mMaxInScreenOnTime" + mMaxInScreenOnTime + ";" + "mMinInScreenOnTime" + mMinInScreenOnTime+ ";" + "changeWallpaperByUserCount" + changeWallpaperByUserCount + ";" + "changeWallpaperSpaceAllCount" + changeWallpaperSpaceAllCount);
            // The last-interval argument is read from the clock again, so it can differ slightly
            // from screenOnTime.
            RealTimeLogUtil.realTimeScreenOnAndOffInfoToServer(ConfigManager.getInstance().context, mScreenOffCount, mScreenOnCount, mScreenOnTotalTime, mMaxInScreenOnTime, mMinInScreenOnTime,changeWallpaperByUserCount,changeWallpaperSpaceAllCount, System.currentTimeMillis() - mScreenOnStartTime, doRealTimeLog, false);
            // The same values are sent a second time through the UI-process variant.
            RealTimeLogUtil.realTimeScreenOnAndOffInfoToServerOnUiProcess(ConfigManager.getInstance().context, mScreenOffCount, mScreenOnCount, mScreenOnTotalTime, mMaxInScreenOnTime, mMinInScreenOnTime,changeWallpaperByUserCount,changeWallpaperSpaceAllCount, System.currentTimeMillis() - mScreenOnStartTime, doRealTimeLog, false);

            // The reset starts a new reporting window; an exception before this point skips it,
            // and the empty catch lets the old totals carry over.
            mScreenOffCount = 0;
            mScreenOnCount = 0;
            mScreenOnTotalTime = 0; // 亮屏期间的总时长S
            mMaxInScreenOnTime = 0;
            mMinInScreenOnTime = 0;
            mScreenOnStartTime = 0;

            changeWallpaperByUserCount = 0;
            changeWallpaperSpaceAllCount = 0;
        } catch (Throwable e) {
        }

    }

}
