/*
 * Plays a muted, looping video on a TextureView and resizes itself to keep the video's aspect
 * ratio at its measured width. When the texture becomes available, it wraps it in a Surface and
 * prefers filePath over dataSource if that file exists. It then builds a fresh MediaPlayer that
 * prepares asynchronously. Once preparation finishes, playRunnable starts playback and a
 * ChargeViewRefreshTask is posted on the parent's handler, so the parent must be a
 * ChargeVideoAdView. Destroying the texture releases both the player and the surface.
 */
package com.gartatra.view.charge;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;

import com.gartatra.charge.ui.ChargeViewRefreshTask;
import com.zk.lk_common.CommonLog;
import com.zk.lk_common.LogEx;

import java.io.File;

public class ChargeVideoView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener {


    /**
     * Replaced on every loadVideo and set to null after release, so each use checks it for null
     * first.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Holds the video size already rescaled to viewWidth, not the raw player size; it is 0 until
     * the first size report.
     */
    public int videoWidth;
    public int videoHeight;
    public int viewWidth;

    /**
     * Selects a plain path over a parsed Uri in setDataSource; it becomes true only when filePath
     * names an existing file.
     */
    public boolean local;
    public String filePath;
    public String dataSource;
    public Surface surface;
    public Runnable playRunnable;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Until the player reports a nonzero size, measuring falls back to the default. After that
        // the view is exactly viewWidth by the height rescaled to it, and the height spec is ignored.
        if (videoWidth != 0 && videoHeight != 0) {
            // A 1280x720 report with viewWidth 1080 stores 1080 and 720*1080/1280 = 607 (integer
            // division), so this measures 1080 by 607.
            setMeasuredDimension(viewWidth, videoHeight * viewWidth / videoWidth);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {

            LogEx.getInstance().d("ChargeVideoView","mPlayRunnable ="+playRunnable);
            if (playRunnable != null) {
                playRunnable.run();
            }

            // Any parent other than a ChargeVideoAdView throws ClassCastException, which is caught
            // and logged below; a null parent becomes a NullPointerException and is logged the
            // same way.
            ChargeVideoAdView parent = ((ChargeVideoAdView)getParent());
            if(parent == null){
                throw new NullPointerException();
            }else{
                try {
                    Handler parentHandler = parent.getHandler();
                    if(parentHandler != null){
                        // getHandler returns null while the parent is detached, and in that case
                        // no refresh is scheduled.
                        parentHandler.postDelayed(new ChargeViewRefreshTask(parent), 100);
                    }
                }catch (Throwable e){

                }
            }
        }catch (Throwable e){
            CommonLog.printLog("ChargeVideoView",e,"onPrepared "+e.getMessage());
        }
    }

    public void loadVideo() {

        try {
            // The earlier player is released first, so two players never draw into the same
            // Surface.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setVolume(0, 0);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogEx.getInstance().d("ChargeVideoView", "onCompletion");
                    // Releases whichever player the field holds at that moment and clears it, so
                    // the duration getters then return 0.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            });

            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    // scale the video height to the view width, keeping the aspect ratio
                    videoHeight = width != 0 ? height * viewWidth / width : height;
                    videoWidth = viewWidth;

                    // Triggers onMeasure again with the new size, so the view's height follows the
                    // video.
                    requestLayout();
                }
            });


            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    // reset returns the player to idle, and returning true marks the error as
                    // handled so no completion callback follows; nothing in this class reloads the
                    // video afterwards.
                    mp.reset();
                    return true;
                }
            });

            mediaPlayer.reset();
            if (local) {
                mediaPlayer.setDataSource(dataSource);
            } else {
                mediaPlayer.setDataSource(getContext(), Uri.parse(dataSource));
            }
            mediaPlayer.setLooping(true);

            // Returns at once; onPrepared runs later and starts playback through playRunnable.
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            CommonLog.printLog("ChargeVideoView",e,"loadVideo "+e.getMessage());
        }
    }

    public int getDuration() {
        try {
            if (mediaPlayer != null) {
                // Converts milliseconds to whole seconds, rounding up: 2500 ms gives ceil(2.5) =
                // 3. It returns 0 when there is no player or the call fails.
                return (int) Math.ceil(mediaPlayer.getDuration() * 1.0f / 1000);
            }
        }catch (Throwable e){
            CommonLog.printLog("ChargeVideoView",e,"getDuration "+e.getMessage());
        }
        return 0;
    }

    public long getLongDuration() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getDuration();
            }
        }catch (Throwable e){
            CommonLog.printLog("ChargeVideoView",e,"getLongDuration "+e.getMessage());
        }
        return 0;
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            // A new Surface is made for each available texture and handed to the player in
            // loadVideo; onSurfaceTextureDestroyed releases it.
            this.surface = new Surface(surface);
            playRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                    } catch (Throwable e) {

                    }
                }
            };

            // When filePath is null or the file is missing, dataSource and local keep their
            // current values, so streaming from dataSource is the fallback.
            if(filePath != null && new File(filePath).exists()){
                dataSource = filePath;
                local = true;
            }
            LogEx.getInstance().d("ChargeVideoView","onSurfaceTextureAvailable mSrc ="+dataSource+"mIsLocal ="+local);
            loadVideo();
        }catch (Throwable e){
            CommonLog.printLog("ChargeVideoView",e,"onSurfaceTextureAvailable "+e.getMessage());
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        try {
            LogEx.getInstance().d("ChargeVideoView","onSurfaceTextureDestroyed");
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
        }catch (Throwable e){
            CommonLog.printLog("ChargeVideoView",e,"onSurfaceTextureDestroyed "+e.getMessage());
        }
        // True lets TextureView release the SurfaceTexture now; the player and its Surface are
        // released first so they stop drawing into it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public ChargeVideoView(Context context) {
        super(context);
        // With the listener registered here, loadVideo is first reached through
        // onSurfaceTextureAvailable, once a texture exists.
        setSurfaceTextureListener(this);
    }
}
