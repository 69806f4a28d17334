/*
 * Callbacks through which a screen UI follows screen and lock changes and the magazine wallpaper
 * flow: wallpaper list updates, moving to the next wallpaper, new-wallpaper and download notices,
 * and download confirmation.
 */
package com.gartatra;

import com.zk.common.bean.MagazineWallpaperInfo;

import java.util.ArrayList;

public abstract interface UiInterface
{
  public abstract void screenOn();

  public abstract void screenOff();

  public abstract void unLocked();

  public abstract void onLocked();

  public abstract void showNewWallpaperPromote();

  public abstract void update(ArrayList<MagazineWallpaperInfo> wallpapers);

  public abstract void toNextWallpaper();

  public abstract void hasNewWallpaper();

  public abstract void noNewWallpaper();

  public abstract void newWallpaperDownloadSuccess();

  public abstract void showConfirmDownload(MagazineWallpaperInfo wallpaper);
}
