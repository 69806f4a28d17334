/*
 * Host-side operations the engine calls: launching activities, unlocking with or without an
 * intent, music transport, loading and playing sounds, vibration, sensor and content-provider
 * registration, bitmap lookup, wallpaper setup and forwarding of raw touch events. MusicButton's
 * touch-up calls musicPlay, musicPause, musicNext or musicPrev, then updates the shared music
 * playing flag itself for play and pause. An implementation therefore does not need to maintain
 * that flag for button presses.
 */
package com.zk.engine.lk_interfaces;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;

public interface IControl {
    /**
     * 启动Activity
     *
     * @param intent
     */
    void startActivity(Intent intent);

    /**
     * 启动音乐播放
     */
    void musicPlay();
    /**
     * 音乐播放暂停
     */
    void musicPause();
    /**
     * 上一首音乐
     */
    void musicPrev();
    /**
     * 下一首音乐
     */
    void musicNext();
    /**
     * 执行额外命令
     *
     * @param eventType
     */
    void doExtraCommand(String eventType);
    /**
     * 注册传感器监听
     *
     * @param hardType
     *            硬件类型
     * @param registExpArr
     *            解锁事件数组
     */
    void registSensorBinder(String hardType, String[] registExpArr);
    /**
     * 注册ContentProvider监听
     *
     * @param uri
     *            监听Uri
     * @param names
     *            列名数组
     */
    void registContentProvider(String uri, String[] names, String selection,
                               String[] selectionArgs, String registExpArr, String checkVar,
                               String[] execuCoditionArrName, String[] skipExpression);
    boolean isMusicSupport();
    /**
     * 加载声音
     *
     * @param soundPath
     *            声音路径
     */
    void loadSound(String soundPath);
    /**
     * 播放声音
     *
     * @param key
     *            声音的key<br>
     * @param loop
     *            是否循环播放
     */
    void playSound(String key, float volume, boolean isMuted, boolean loop);
    /**
     * 震动
     *
     * @param milliseconds
     *            震动的毫秒数
     */
    void vibrate(long milliseconds);
    /**
     * 获取位图
     */
    IEngineBitmap getBitmap(String id, float alpha);
    void onFiling(MotionEvent e1, MotionEvent e2, float velocityX,
                  float velocityY);
    /**
     * 设置墙纸
     */
    void setWallpaperInfo(String root, float screenRotateAngle);
    /**
     * 解锁的同时启动Activity
     *
     * @param intent
     */
    void unlockWithStartActivity(Intent intent);
    /**
     * 解锁
     */
    void unlock();
    void onLongClick();
    /**
     * 获取用户自定义信息
     */
    String getUserDefineText();

    /**
     * Overload keyed by an int id rather than a String, taking a colour and a Bitmap.Config
     * instead of an alpha value.
     */
    IEngineBitmap getBitmap(int id, int color, Bitmap.Config config);

    /**
     * downEvent, moveEvent and upEvent share one signature: the MotionEvent plus a source and an
     * offset integer.
     */
    public void downEvent(MotionEvent event, int source, int offset);

    public void moveEvent(MotionEvent event, int source, int offset);

    public void upEvent(MotionEvent event, int source, int offset);

    public void makeDefaultTheme(String path);
    public void parseManifestStart();
    public void parseManifestEnd();
}
