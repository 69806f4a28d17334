/*
 * Builds and shows a popup of like, shield and lock buttons near the container's last touch point,
 * for the wallpaper at currentIndex wrapped by the list size. The third of the screen width that
 * the touch falls in picks the layout, size, offsets and animation. The vertical position is then
 * clamped so the popup stays below the status bar and above the bottom edge. After showing, it
 * reads the saved lock record to set the lock button state and gives all three buttons one shared
 * PopupClickListener. Nothing is shown while the container is scrolling or animating.
 */
package magazine.view.task;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.gartatra.CJSPControl;
import com.magazine.view.MagazineContainer;
import com.zk.lk_common.Util;
import com.zk.ui.sdcard.helper.SdcardFileHelper;
import com.quadetia.lockscreen.R;
import util.StatusBarUtil;

public class ShowButtonPopupTask implements Runnable {

    public final MagazineContainer container;

    public ShowButtonPopupTask(MagazineContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        if (container.isScrolling) return;
        if (container.isAnimating) return;
        // The modulo keeps the index inside the list; an empty list makes it throw
        // ArithmeticException.
        ButtonPopup popup = new ButtonPopup(container.context, container.wallpaperList.get(container.currentIndex % container.wallpaperList.size()));
        int screenWidth = container.screenWidth;
        int screenHeight = container.screenHeight;
        float touchX = container.touchX;
        float touchY = container.touchY;
        PopupClickListener clickListener = null;

        popup.container = container;
        View popupView = null;
        float paddingLineTop = 0.0f;
        float xOffsetPx = 0.0f;
        float yOffset = 0.0f;
        int popupWidth = 0;
        int popupHeight = 0;
        int animationStyle = 0;
        int lockIcon = 0;
        // With a screenWidth of 1080, touches up to 360 take the left branch, those above 360 up
        // to 720 the center, and those above 720 up to 1080 the right.
        if (touchX <= (screenWidth * 1.0f) / 3.0f) {
            popupView = LayoutInflater.from(popup.context).inflate(R.layout.lkmag_button_layout_left, null, false);
            popupWidth = Util.dp2px(popup.context, 145.0f);
            popupHeight = Util.dp2px(popup.context, 115.0f);
            // paddingLineTop first holds the dp value used for xOffsetPx, then is overwritten with
            // the pixel vertical offset.
            paddingLineTop = 45.0f;
            xOffsetPx = Util.dp2px(popup.context, paddingLineTop);
            yOffset = 90.0f;
            paddingLineTop = Util.dp2px(popup.context, yOffset);
            animationStyle = R.style.LKMag_PopWindowAnim_For_Button_Left;
        } else if (touchX > (screenWidth * 1.0f) / 3.0f && touchX <= (screenWidth * 1.0f) / 3.0f * 2.0f) {
            popupView = LayoutInflater.from(popup.context).inflate(R.layout.lkmag_button_layout_center, null, false);
            popupWidth = Util.dp2px(popup.context, 160.0f);
            popupHeight = Util.dp2px(popup.context, 130.0f);
            paddingLineTop = 85.0f;
            xOffsetPx = Util.dp2px(popup.context, paddingLineTop);
            yOffset = 105.0f;
            paddingLineTop = Util.dp2px(popup.context, yOffset);
            animationStyle = R.style.LKMag_PopWindowAnim_For_Button_Center;
        } else if (touchX > (screenWidth * 1.0f) / 3.0f * 2.0f && touchX <= screenWidth) {
            popupView = LayoutInflater.from(popup.context).inflate(R.layout.lkmag_button_layout_right, null, false);
            popupWidth = Util.dp2px(popup.context, 140.0f);
            popupHeight = Util.dp2px(popup.context, 125.0f);
            paddingLineTop = 95.0f;
            xOffsetPx = Util.dp2px(popup.context, paddingLineTop);
            yOffset = 100.0f;
            paddingLineTop = Util.dp2px(popup.context, yOffset);
            animationStyle = R.style.LKMag_PopWindowAnim_For_Button_Right;
        }
        // touchY is raised to at least the vertical offset plus the status bar height.
        float minTouchY = paddingLineTop + StatusBarUtil.getStatusBarHeight(popup.context);
        if (touchY < minTouchY) {
            touchY = minTouchY;
        }
        // roomBelow is the room left below the touch once the part of the popup under the anchor line is
        // placed. For example, screenHeight 2000, touchY 1800, popupHeight 300 and paddingLineTop 200 give 100,
        // so there is no shift. With touchY 1950, roomBelow is -50 and anchorY becomes 1900.
        int roomBelow = (int) ((screenHeight - touchY) - (popupHeight - paddingLineTop));//应该移动的距离
        float anchorY = roomBelow < 0 ? touchY + roomBelow : touchY;
        popup.popupWindow.setContentView(popupView);
        popup.popupWindow.setAnimationStyle(animationStyle);
        popup.popupWindow.setWidth(popupWidth);
        popup.popupWindow.setHeight(popupHeight);
        // A focusable window that accepts outside touches and has a background drawable is
        // dismissed by a tap outside it.
        popup.popupWindow.setFocusable(true);
        popup.popupWindow.setOutsideTouchable(true);
        popup.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The two popupWidth terms cancel, so the x offset is touchX minus xOffsetPx from the
        // container's left. The y offset counts up from the container's bottom: anchorY 1800,
        // screenHeight 2000 and paddingLineTop 200 give -400.
        popup.popupWindow.showAsDropDown(container, (int) ((-popupWidth) + touchX + popupWidth - xOffsetPx), (int) ((anchorY - screenHeight) - paddingLineTop));
        popup.like = popupView.findViewById(R.id.lkmag_like);
        popup.shield = popupView.findViewById(R.id.lkmag_shield);
        popup.lock = popupView.findViewById(R.id.lkmag_lock);
        popup.updateLikeState();
        popup.updateShieldState();
        if (!(popup.lock == null || popup.wallpaper == null)) {
            try {
                String lockedWpid = null;
                String isLock = null;
                String value = null;
                byte[] read = SdcardFileHelper.readFromFile(CJSPControl.getInstance().context, CJSPControl.getInstance().dataPath, "wallpaper_lock_data");
                if (read != null) {
                    // Records are split on <gg> and fields on <:>; each record with at least two
                    // fields overwrites the last, so only the final such record counts.
                    String[] records = new String(read).split("<gg>");
                    for (String record : records) {
                        String[] fields = record.split("<:>");
                        if (fields.length >= 2) {
                            lockedWpid = fields[0];
                            value = fields[1];
                        }
                    }
                    isLock = value;
                }
                // The lock-on icon stays only when the stored wpid matches this wallpaper and its
                // value is "1"; otherwise the selector icon is used and the wallpaper's lock flag
                // is cleared.
                lockIcon = R.drawable.lkmag_icon_lock_on;
                // When the file is missing, lockedWpid is null, so the match fails before isLock is
                // read.
                if (!(popup.wallpaper.wpid.equals(lockedWpid) && isLock.equals("1"))) {//不是锁屏壁纸时
                    popup.lock.setSelected(false);
                    popup.wallpaper.lock = false;
                    lockIcon = R.drawable.lkmag_selector_lock;
                } else {
                    popup.lock.setSelected(true);
                    popup.wallpaper.lock = true;
                }
                popup.lock.setImageResource(lockIcon);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // One listener instance serves all three buttons and reaches them through the popup it
        // holds.
        clickListener = new PopupClickListener(popup);
        popup.like.setOnClickListener(clickListener);
        popup.shield.setOnClickListener(clickListener);
        popup.lock.setOnClickListener(clickListener);
    }
}
