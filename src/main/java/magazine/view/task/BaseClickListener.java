package magazine.view.task;

import android.view.View;

import com.gartatra.CJSPControl;
import com.quadetia.lockscreen.R;
import com.zk.common.bean.MagazineWallpaperInfo;
import com.zk.ui.sdcard.helper.SdcardFileHelper;

/**
 * Clicks on the popup's like, shield and lock views: each toggles the wallpaper's flag and its icon.
 * The lock is kept as "wpid<:>1<gg>" (or 0) in wallpaper_lock_data, which ShowButtonPopupTask reads.
 */
public class BaseClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        ButtonPopup popup = ((PopupClickListener) this).popup;
        MagazineWallpaperInfo wallpaper = popup.wallpaper;
        int id = v.getId();
        if (id == R.id.lkmag_like) {
            wallpaper.like = !wallpaper.like;
            popup.updateLikeState();
        } else if (id == R.id.lkmag_shield) {
            wallpaper.shield = !wallpaper.shield;
            popup.updateShieldState();
        } else if (id == R.id.lkmag_lock) {
            wallpaper.lock = !wallpaper.lock;
            popup.lock.setImageResource(R.drawable.lkmag_selector_lock);
            popup.lock.setSelected(wallpaper.lock);
            String record = wallpaper.wpid + "<:>" + (wallpaper.lock ? "1" : "0") + "<gg>";
            CJSPControl control = CJSPControl.getInstance();
            SdcardFileHelper.writeToFile(control.context, control.dataPath, "wallpaper_lock_data", record.getBytes());
        }
    }
}
