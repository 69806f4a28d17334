package magazine.view.task;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.magazine.view.MagazineContainer;
import com.zk.common.bean.MagazineWallpaperInfo;

/**
 * The like / shield / lock popup of one magazine wallpaper. ShowButtonPopupTask fills and shows it.
 */
public class ButtonPopup {

    public final Context context;
    public final MagazineWallpaperInfo wallpaper;
    public final PopupWindow popupWindow;
    public MagazineContainer container;
    public View like;
    public View shield;
    public ImageView lock;

    public ButtonPopup(Context context, MagazineWallpaperInfo wallpaper) {
        this.context = context;
        this.wallpaper = wallpaper;
        this.popupWindow = new PopupWindow(context);
    }

    // The selectors show the "on" icon for the selected state.
    public void updateLikeState() {
        like.setSelected(wallpaper.like);
    }

    public void updateShieldState() {
        shield.setSelected(wallpaper.shield);
    }
}
