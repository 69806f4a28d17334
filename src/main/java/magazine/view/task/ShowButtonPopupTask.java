package magazine.view.task;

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
        // No popup is built while the container is scrolling or animating.
        if (container.isScrolling) return;
        if (container.isAnimating) return;
        // The modulo keeps the index in range when currentIndex exceeds the list size. An empty
        // wallpaperList throws ArithmeticException here.
        ButtonPopup mButtonPopup = new ButtonPopup(container.context, container.wallpaperList.get(container.currentIndex % container.wallpaperList.size()));
        int ww = container.sSw;
        int hh = container.sSh;
        float f = container.touchX;
        float f2 = container.touchY;
        PopupClickListener mPopupClickListener = null;

        mButtonPopup.container = container;
        View popupView = null;
        float paddingLineTop = 0.0f;
        float xOffsetPx = 0.0f;
        float yOffset = 0.0f;
        int popupWidth = 0;
        int popupHeight = 0;
        int amBtnPopupWindow = 0;
        int rl = 0;
        // touchX splits the screen width into thirds, and each third picks its own layout, size,
        // offsets and animation. For example, width 1080 gives bounds 360 and 720.
        if (f <= (ww * 1.0f) / 3.0f) {
            popupView = LayoutInflater.from(mButtonPopup.context).inflate(R.layout.lkmag_button_layout_left, null, false);
            popupWidth = Util.dp2px(mButtonPopup.context, 145.0f);
            popupHeight = Util.dp2px(mButtonPopup.context, 115.0f);
            // paddingLineTop is reused: first as the dp value for the x offset, then overwritten
            // with the pixel y offset.
            paddingLineTop = 45.0f;
            xOffsetPx = Util.dp2px(mButtonPopup.context, paddingLineTop);
            yOffset = 90.0f;
            paddingLineTop = Util.dp2px(mButtonPopup.context, yOffset);
            amBtnPopupWindow = R.style.LKMag_PopWindowAnim_For_Button_Left;
        } else if (f > (ww * 1.0f) / 3.0f && f <= (ww * 1.0f) / 3.0f * 2.0f) {
            popupView = LayoutInflater.from(mButtonPopup.context).inflate(R.layout.lkmag_button_layout_center, null, false);
            popupWidth = Util.dp2px(mButtonPopup.context, 160.0f);
            popupHeight = Util.dp2px(mButtonPopup.context, 130.0f);
            paddingLineTop = 85.0f;
            xOffsetPx = Util.dp2px(mButtonPopup.context, paddingLineTop);
            yOffset = 105.0f;
            paddingLineTop = Util.dp2px(mButtonPopup.context, yOffset);
            amBtnPopupWindow = R.style.LKMag_PopWindowAnim_For_Button_Center;
        } else if (f > (ww * 1.0f) / 3.0f * 2.0f && f <= ww) {
            popupView = LayoutInflater.from(mButtonPopup.context).inflate(R.layout.lkmag_button_layout_right, null, false);
            popupWidth = Util.dp2px(mButtonPopup.context, 140.0f);
            popupHeight = Util.dp2px(mButtonPopup.context, 125.0f);
            paddingLineTop = 95.0f;
            xOffsetPx = Util.dp2px(mButtonPopup.context, paddingLineTop);
            yOffset = 100.0f;
            paddingLineTop = Util.dp2px(mButtonPopup.context, yOffset);
            amBtnPopupWindow = R.style.LKMag_PopWindowAnim_For_Button_Right;
        }
        // f2 is raised to at least the vertical offset plus the status bar height.
        float f3 = paddingLineTop + StatusBarUtil.getStatusBarHeight(mButtonPopup.context);
        if (f2 < f3) {
            f2 = f3;
        }
        // i2 is the room left below the touch once the part of the popup under the anchor line is
        // placed. For example, hh 2000, f2 1800, popupHeight 300 and paddingLineTop 200 give 100,
        // so there is no shift. With f2 1950, i2 is -50 and f4 becomes 1900.
        int i2 = (int) ((hh - f2) - (popupHeight - paddingLineTop));//应该移动的距离
        float f4 = i2 < 0 ? f2 + i2 : f2;
        mButtonPopup.popupWindow.setContentView(popupView);
        mButtonPopup.popupWindow.setAnimationStyle(amBtnPopupWindow);
        mButtonPopup.popupWindow.setWidth(popupWidth);
        mButtonPopup.popupWindow.setHeight(popupHeight);
        mButtonPopup.popupWindow.setFocusable(true);
        mButtonPopup.popupWindow.setOutsideTouchable(true);
        mButtonPopup.popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // The x term reduces to touchX minus xOffsetPx. The y value is negative because
        // showAsDropDown measures from the container's bottom edge.
        mButtonPopup.popupWindow.showAsDropDown(container, (int) ((-popupWidth) + f + popupWidth - xOffsetPx), (int) ((f4 - hh) - paddingLineTop));
        mButtonPopup.like = popupView.findViewById(R.id.lkmag_like);
        mButtonPopup.shield = popupView.findViewById(R.id.lkmag_shield);
        mButtonPopup.lock = popupView.findViewById(R.id.lkmag_lock);
        mButtonPopup.updateLikeState();
        mButtonPopup.updateShieldState();
        if (!(mButtonPopup.lock == null || mButtonPopup.wallpaper == null)) {
            try {
                String messCode = null;
                String isLock = null;
                String value = null;
                // Records are split on "<gg>" and fields on "<:>". Only the last record with at
                // least two fields is kept, so earlier entries never count.
                byte[] read = SdcardFileHelper.readFromFile(CJSPControl.getInstance().context, CJSPControl.getInstance().dataPath, "wallpaper_lock_data");
                if (read != null) {
                    String[] eleArray = new String(read).split("<gg>");
                    for (String split : eleArray) {
                        String[] strArrays = split.split("<:>");
                        if (strArrays.length >= 2) {
                            messCode = strArrays[0];
                            value = strArrays[1];
                        }
                    }
                    isLock = value;
                }
                // The lock shows as on only when the stored id equals this wallpaper's wpid and
                // the value is "1". Otherwise the selector drawable is used and wallpaper.lock is
                // cleared.
                rl = R.drawable.lkmag_icon_lock_on;
                // When the file is missing, messCode is null, so the match fails before isLock is
                // read.
                if (!(mButtonPopup.wallpaper.wpid.equals(messCode) && isLock.equals("1"))) {//不是锁屏壁纸时
                    mButtonPopup.lock.setSelected(false);
                    mButtonPopup.wallpaper.lock = false;
                    rl = R.drawable.lkmag_selector_lock;
                } else {
                    mButtonPopup.lock.setSelected(true);
                    mButtonPopup.wallpaper.lock = true;
                }
                mButtonPopup.lock.setImageResource(rl);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        mPopupClickListener = new PopupClickListener(mButtonPopup);
        mButtonPopup.like.setOnClickListener(mPopupClickListener);
        mButtonPopup.shield.setOnClickListener(mPopupClickListener);
        mButtonPopup.lock.setOnClickListener(mPopupClickListener);
    }
}
