/*
 * Exercises ChargeVideoView inside a ChargeVideoAdView, with Robolectric's ShadowMediaPlayer
 * standing in for playback. A file path or a fallback URI is registered with media info, then the
 * view is laid out and handed a surface. The tests check the player's state, looping, volume and
 * duration. A fired video-size callback then drives the view's height, and a separate test checks
 * how the ad view draws its bitmap.
 */
package com.gartatra.view.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChargeVideoViewTest {

    /**
     * Builds the view tree and sets the file path and dataSource directly, then drains the looper
     * twice. The first drain lets layout give the view a size; the second runs whatever the
     * surface callback queued before the caller inspects the view.
     */
    private ChargeVideoView play(String filePath, String dataSource) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChargeVideoAdView adView = new ChargeVideoAdView(activity);
        ChargeVideoView videoView = new ChargeVideoView(activity);
        videoView.setFilePath(filePath);
        videoView.dataSource = dataSource;
        adView.addView(videoView);
        activity.setContentView(adView);
        shadowOf(Looper.getMainLooper()).idle();
        // No hardware renderer here: hand the surface over the way TextureView does.
        videoView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), videoView.getWidth(), videoView.getHeight());
        // The width and height passed above come from the layout done by the first drain, so the
        // surface hand-over must follow it.
        shadowOf(Looper.getMainLooper()).idle();
        return videoView;
    }

    @Test
    public void fileIsPreparedAndStartedMutedAndLooping() throws Exception {
        File file = File.createTempFile("charge", ".mp4");
        // The shadow player prepares only data sources that have registered media info; this
        // registers a 1500 ms duration and a 0 ms preparation delay for the file's path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1500, 0));
        ChargeVideoView view = play(file.getAbsolutePath(), null);

        MediaPlayer mp = view.mediaPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
        assertTrue(mp.isLooping());
        assertEquals(0f, shadowOf(mp).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(mp).getRightVolume(), 0f);
        // The tests expect 2 for 1500 ms and 1 for 1000 ms, that is whole seconds with 1.5 rounded
        // up.
        assertEquals(2, view.getDuration());

        // Height follows the video's aspect at the view's width.
        int width = view.getWidth();
        assertTrue(width > 0);
        // The listener is read from the player's private field so the test can fire the size
        // change itself.
        MediaPlayer.OnVideoSizeChangedListener sizeListener = ReflectionHelpers.getField(mp, "mOnVideoSizeChangedListener");
        sizeListener.onVideoSizeChanged(mp, 1920, 1080);
        // Advances the looper by 200 ms rather than only draining it, so a delayed layout update
        // can run before the height is read.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        // Uses integer arithmetic; for example, a width of 320 gives 1080 * 320 / 1920 = 180.
        assertEquals(1080 * width / 1920, view.getHeight());
    }

    @Test
    public void uriIsPlayedWhenNoFileExists() {
        String uri = "content://charge/video/7";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The file path does not exist, so the view is expected to use dataSource and clear local.
        ChargeVideoView view = play("/no/such/file.mp4", uri);

        assertEquals(false, view.local);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(view.mediaPlayer).getState());
        assertEquals(1, view.getDuration());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adViewDrawsItsBitmapOverItsBounds() {
        ChargeVideoAdView adView = new ChargeVideoAdView(RuntimeEnvironment.getApplication());
        // A 2x2 bitmap in a view laid out at 4x4: pixel (3,3) is red only if the bitmap is
        // stretched over the whole bounds.
        adView.bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        adView.bitmap.eraseColor(Color.RED);
        adView.layout(0, 0, 4, 4);
        Bitmap out = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        adView.draw(new Canvas(out));
        assertEquals(Color.RED, out.getPixel(3, 3));
    }
}
