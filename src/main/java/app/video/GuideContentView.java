/*
 * Plays a video from the app's assets into a TextureView and reports progress and state changes to
 * one PlayerListener. getView lazily creates the texture view, and open creates a MediaPlayer and
 * starts asynchronous preparation. attachSurface binds the player to the surface and is called
 * both when the texture becomes available and at the end of open, so whichever of the two comes
 * second does the binding. Once prepared, the player starts, and a Handler ticks every 500 ms to
 * report position and update the buffering state. resizeView fits the view to the video's
 * height-to-width ratio, and release tears the player down so a later open can build a new one.
 */
package app.video;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.zk.lk_common.LogEx;

import java.io.IOException;

public class GuideContentView {

    /**
     * Used by open to reach the assets; getView takes its own context for the view.
     */
    public Context context = null;
    public VideoTextureView textureView = null;

    public MediaPlayer mediaPlayer = null;//媒体播放器
    /**
     * Both are in milliseconds: playPosition comes from getCurrentPosition, and bufferedPosition
     * is the duration scaled by the buffering percent.
     */
    public float playPosition,bufferedPosition;//当前播放进度、已缓冲进度
    public Surface surface = null;//Surface渲染器
    public boolean isPrepared;//是否加载完成
    public Handler progressHandler = null;//进度
    public PlayerListener listener = null;//监听器
    /**
     * True while buffered data is ahead of playback; updateBuffering fires an event only when this
     * flips.
     */
    public boolean buffering; // 缓冲进度是否领先于播放进度
    /**
     * Stays 0 until the first size report with a nonzero width, and resizeView does nothing while
     * it is 0.
     */
    public double aspectRatio = 0;// 视频高宽比
    public  boolean surfaceBound = false;// Surface 是否已绑定到播放器
    /**
     * Public, and read only by resizeView, which then compares ratios with width and height
     * swapped and turns the view by 90 degrees.
     */
    public boolean rotated;// 是否旋转90度显示




    //播放事件
    public enum PlayerEvent {
        EL_START,//开始播放
        EL_COMPLETE,//播放完成
        EL_ERROR,//促发错了
        EL_LOADDING,//正在加载
        EL_ON_BUFFERING,// 缓冲中
        EL_ON_BUFFER_OK,// 缓冲完成
    }

    public GuideContentView(Context context) {
        this.context = context;
    }

    public View getView(Context context){

        // Later calls return the same view, so the listener is installed once and the context
        // argument matters only on the first call.
        if (textureView == null) {
            textureView = new VideoTextureView(context);

            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

                    LogEx.getInstance().w("VideoPlayer", "onSurfaceTextureAvailable");
                    // Binds right away if open already made a player; otherwise open binds this
                    // surface later.
                    surface = new Surface (surfaceTexture);
                    attachSurface();
                    resizeView();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                    LogEx.getInstance().w("VideoPlayer", "onSurfaceTextureSizeChanged");
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    LogEx.getInstance().w("VideoPlayer", "onSurfaceTextureDestroyed");
                    // The player is detached first so it stops drawing into a texture that is
                    // going away. Clearing surfaceBound lets a later texture be bound again.
                    // Returning true lets the TextureView release the SurfaceTexture.
                    if(GuideContentView.this.mediaPlayer != null)GuideContentView.this.mediaPlayer.setSurface (null);
                    if(surface != null)surface.release();
                    surface = null;
                    surfaceBound = false;
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                }
            });
        }

        return textureView;
    }

    //启动进度定时器
    public final void startProgressTimer() {
        // Bound to the looper of the calling thread, which is the thread delivering onPrepared.
        progressHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (51 == msg.what) {
                    // Drops any duplicate tick already queued, so at most one stays pending.
                    removeMessages(51);

                    if (mediaPlayer != null) {
                        int currentPosition = mediaPlayer.getCurrentPosition();
                        playPosition = currentPosition;
                        updateBuffering();

                        int duration = mediaPlayer.getDuration();
                        if (listener != null) {
                            float percent = 0;
                            // Percent stays 0 when the duration is not positive, which avoids
                            // dividing by zero; 15000 of 60000 ms gives 0.25.
                            if (duration > 0) {
                                percent = (float) currentPosition / (float) duration;
                            }
                            listener.onProgress(currentPosition, duration, percent);
                        }
                        // Rescheduling stops once the position reaches the duration, so the timer
                        // ends at the end of the clip.
                        if (currentPosition < duration) {
                            sendEmptyMessageDelayed(51, 500);
                        }
                    }
                }
            }
        };
        progressHandler.sendEmptyMessage(51);
    }
    public final void notifyListener(PlayerEvent event){
        if(listener!=null)listener.onEvent(event);
    }
    //开始加载
    public void open(String url,PlayerListener playerListener) {
        // The listener is replaced even when a player already exists; in that case the call does
        // nothing more, and the old source stays loaded until release.
        listener = playerListener;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {//准备播放成功
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Set before starting so that later play() calls are allowed.
                    isPrepared = true;
                    LogEx.getInstance().w("VideoPlayer", "onPrepared " + mediaPlayer);
                    mediaPlayer.start();
                    startProgressTimer();
                    notifyListener(PlayerEvent.EL_START);
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {//播放错误
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    notifyListener(PlayerEvent.EL_ERROR);
                    // Returning false makes MediaPlayer also call the completion listener, so
                    // EL_ERROR is followed by EL_COMPLETE.
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {//播放完成
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    notifyListener(PlayerEvent.EL_COMPLETE);
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {//改变窗口大小
                @Override
                public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                    // A zero width is skipped to avoid dividing by zero; a 1920x1080 video gives
                    // 1080/1920 = 0.5625.
                    if (width > 0) {
                        aspectRatio = (double) height / width;
                        resizeView();
                    }
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {//缓冲中
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // Converts percent to milliseconds: a 60000 ms duration at 40 percent gives
                    // 24000.
                    bufferedPosition = (float) (1.0 * GuideContentView.this.mediaPlayer.getDuration() * percent / 100);
                    updateBuffering();
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {//播放信息
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                    if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        LogEx.getInstance().e("xxx", "onInfo  MEDIA_INFO_VIDEO_RENDERING_START");
                    }
                    return false;
                }
            });
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {//拖动视频
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    LogEx.getInstance().e("xxx", "onSeekComplete");
                }
            });

            try {
                // The argument is an asset path. On IOException the listener gets EL_ERROR,
                // and isPrepared stays false. The player keeps its own copy of the descriptor.
                AssetFileDescriptor fd = context.getAssets().openFd(url);
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
                // Returns at once; playback begins in onPrepared.
                mediaPlayer.prepareAsync();

            } catch (IOException e) {
                e.printStackTrace();
                notifyListener(PlayerEvent.EL_ERROR);
            }
            // Binds now if the texture already exists; otherwise onSurfaceTextureAvailable does
            // it.
            attachSurface();
        }
    }

    //循环播放
    public boolean setLooping(boolean looping) {
        try {
            // Returns false when there is no player yet or setLooping throws.
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(looping);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    //更新缓冲状态
    public final void updateBuffering(){
        // The flag and the event names run opposite ways: with 24000 buffered and 15000 played,
        // buffering becomes true and EL_ON_BUFFER_OK fires once. When play reaches 24000 it
        // becomes false and EL_ON_BUFFERING fires. With both at 0 at the start, no event fires.
        if(bufferedPosition>playPosition){
            if(buffering)return;
            buffering = true;
            notifyListener(PlayerEvent.EL_ON_BUFFER_OK );
        }else{
            if(!buffering)return;
            buffering = false;
            notifyListener(PlayerEvent.EL_ON_BUFFERING );
        }
    }

    //暂停播放
    public boolean pause() {
        try {
            if (mediaPlayer != null) {
                // Returns false when the player is not currently playing, including before it is
                // prepared.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    //停止播放
    public void release(){
        // Cleared first so play() refuses to start a released player. Release errors are ignored,
        // and pending progress ticks are removed. The next open() binds its player to the surface.
        isPrepared = false;
        surfaceBound = false;
        try{
            if(mediaPlayer!=null){
                // Release errors are swallowed so that the field is cleared in every case.
                try{ mediaPlayer.release();  }catch (Throwable e){}
                mediaPlayer = null;
            }
            if (null != progressHandler) {
                // A null token removes every pending tick and callback on this handler.
                progressHandler.removeCallbacksAndMessages(null);
                progressHandler = null;
            }
        }catch (Throwable e){}
    }


    //继续播放
    public boolean play(){
        try {
            // Start is attempted only after preparation has finished.
            if (mediaPlayer != null && isPrepared) {
                mediaPlayer.start();
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    //设置渲染器
    public final void attachSurface(){
        // All three checks are needed: this is reached from both the texture callback and open,
        // and a surface is bound only once per player.
        if(!surfaceBound && mediaPlayer!=null && surface != null){
            mediaPlayer.setSurface(surface );
            surfaceBound = true;
        }
    }

    //重制窗口大小
    public final void resizeView(){
        if(textureView != null){
            int w = textureView.getMeasuredWidth();
            int h= textureView.getMeasuredHeight();
            // Skipped until the video ratio is known and the view has been measured.
            if(aspectRatio>0 && w > 0 && h>0){
                // ar is the view's height divided by its width, and it is inverted when rotated,
                // because a view turned 90 degrees shows the other axis.
                double ar = (double) h / w;
                if(rotated){
                    ar = (double) w / h;
                }
                // For a 1080x1920 view, ar is 1.78 and is greater than 0.5625, so h becomes 1080 ×
                // 0.5625 = 607. For a 1920x1080 view with a 0.75 video, ar is 0.5625, which is
                // smaller, so w becomes 1080 / 0.75 = 1440.
                if(ar > aspectRatio){
                    h = (int) (w * aspectRatio);
                }else{
                    w = (int) (h / aspectRatio);
                }
                ViewGroup.LayoutParams lp = textureView.getLayoutParams();
                // Without layout params, the size is left unchanged.
                if(lp != null){
                    lp.width = w;
                    lp.height = h;
                    textureView.setLayoutParams(lp);
                }
                if(rotated){
                    // A zero-duration animation sets the rotation to 90 degrees at once.
                    ObjectAnimator.ofFloat(textureView,"rotation",0,90).setDuration(0).start();
                }
            }
        }
    }

    //自定义窗口
    public static class VideoTextureView extends TextureView {
        public VideoTextureView(Context context) {
            super(context);
        }
    }

    //接口
    public interface PlayerListener {
         /**
          * Position and duration are the player's milliseconds, and percent is their ratio, or 0
          * when the duration is unknown.
          */
         void onProgress(long position, long duration, float percent) ;
         void onEvent(PlayerEvent playEvent) ;
    }
}
