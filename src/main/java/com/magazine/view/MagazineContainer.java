/*
 * The constructor builds the whole view tree, then the container is driven by touch and screen
 * events. Touch events pass through onTouchEvent into one GestureDetector, whose callbacks call
 * showWallpaper or hideChrome or post tasks that are handed this container. The container keeps
 * the counters of the ScreenStatisticsManager singleton and the isAfterUnlock flag of CJSPControl
 * current, and screenListener gets screen events only between onAttachedToWindow and
 * onDetachedFromWindow. showWallpaper needs a non-empty wallpaperList, which the constructor and
 * onFling check first.
 */
package com.magazine.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.event.impl.PollingManager;
import com.gartatra.CJSPControl;
import com.gartatra.ConfigManager;
import com.gartatra.IScreenStateListener;
import com.quadetia.lockscreen.R;
import com.zk.common.bean.MagazineWallpaperInfo;

import java.util.ArrayList;
import java.util.List;

import magazine.view.task.HideBottomLayoutTask;
import magazine.view.task.HideButtonsTask;
import magazine.view.task.HideTextViewTask;
import magazine.view.task.HideTopLayoutTask;
import magazine.view.task.HideViewsTask;
import magazine.view.task.ScreenStatisticsManager;
import magazine.view.task.ShowButtonPopupTask;

/**
 * The magazine lock screen: the current wallpaper of wallpaperList full screen, a top layout with the clock, a bottom
 * layout with title, description and action button, and a tip. A horizontal fling changes the
 * wallpaper, a tap hides the chrome, a long press opens the like / shield / lock popup.
 * While attached it counts screen on/off spans (ScreenStatisticsManager), reporting at each screen off.
 */
public class MagazineContainer extends FrameLayout {

    public final Context context;
    public final List<MagazineWallpaperInfo> wallpaperList = new ArrayList<>();
    /**
     * Index in wallpaperList of the shown wallpaper; starts at 0, the one the constructor shows
     * first.
     */
    public int currentIndex;
    public int screenWidth;
    public int screenHeight;
    /**
     * Set on every event in onTouchEvent.
     */
    public float touchX;
    public float touchY;
    /**
     * True from the first scroll of a gesture until ACTION_UP or ACTION_CANCEL, so HideViewsTask
     * is posted once per gesture.
     */
    public boolean isScrolling;
    /**
     * True during the 300 ms fade-in of showWallpaper.
     */
    public boolean isAnimating;

    public final ImageView wallpaperView;
    public final LinearLayout topLayout;
    public final MagazineTimeView timeView;
    public final LinearLayout bottomLayout;
    public final TextView titleView;
    public final TextView desView;
    public final TextView buttonView;
    public final ImageView buttonImageView;
    public final TextView tipTextView;
    public final GestureDetector gestureDetector;

    public final IScreenStateListener screenListener = new IScreenStateListener() {
        @Override
        public void onLocked() {
        }

        @Override
        public void onUnlocked() {
            CJSPControl.getInstance().isAfterUnlock = true;
        }

        @Override
        public void onScreenOn() {
            // Every screen on starts a new span: the unlock flag is cleared and the span's start
            // time is taken now.
            CJSPControl.getInstance().isAfterUnlock = false;
            ScreenStatisticsManager stats = ScreenStatisticsManager.getInstance();
            stats.mScreenOnCount++;
            stats.mScreenOnStartTime = System.currentTimeMillis();
        }

        @Override
        public void onScreenOff() {
            ScreenStatisticsManager stats = ScreenStatisticsManager.getInstance();
            stats.mScreenOffCount++;
            stats.reportAndReset(true);
        }
    };

    public MagazineContainer(Context context, List<MagazineWallpaperInfo> wallpapers) {
        super(context);
        this.context = context;
        // The magazine's shared state: the first context wins; data files in the app's files dir.
        ConfigManager.getInstance().init(context.getApplicationContext());
        // An earlier init of CJSPControl by another component is left as it is, its data path
        // included.
        if (CJSPControl.getInstance().context == null) {
            CJSPControl.getInstance().init(context.getApplicationContext(), context.getFilesDir().getAbsolutePath());
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // Screen size drives the layout: e.g. 1080 x 2340 gives a top layout 585 px high (height /
        // 4) and a padding of 54 px (width / 20), which is also the icon's size.
        screenHeight = dm.heightPixels;
        setBackgroundColor(Color.BLACK);

        wallpaperView = new ImageView(context);
        // CENTER_CROP fills the whole screen while keeping the image's aspect, cutting off what
        // overflows.
        wallpaperView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(wallpaperView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topLayout = new LinearLayout(context);
        timeView = new MagazineTimeView(context, Environment.getExternalStorageDirectory().getAbsolutePath() + MagazineWallpaperInfo.sRootPath);
        topLayout.addView(timeView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(topLayout, new LayoutParams(LayoutParams.MATCH_PARENT, screenHeight / 4, Gravity.TOP));

        bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        int pad = screenWidth / 20;
        bottomLayout.setPadding(pad, pad, pad, pad);
        titleView = newText(20);
        desView = newText(14);
        bottomLayout.addView(titleView);
        bottomLayout.addView(desView);
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setGravity(Gravity.CENTER_VERTICAL);
        buttonView = newText(16);
        buttonImageView = new ImageView(context);
        buttonImageView.setImageResource(R.drawable.lkmag_icon_press);
        buttonRow.addView(buttonView);
        buttonRow.addView(buttonImageView, new LinearLayout.LayoutParams(pad, pad));
        bottomLayout.addView(buttonRow);
        tipTextView = newText(12);
        tipTextView.setText(R.string.lkmag_tip_long_press);
        bottomLayout.addView(tipTextView);
        addView(bottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                hideChrome();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!isScrolling) {
                    isScrolling = true;
                    post(new HideViewsTask(MagazineContainer.this));
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) > Math.abs(vy) && !wallpaperList.isEmpty()) {
                    // Adding size - 1 steps back by one without a negative index: with 5
                    // wallpapers at index 0 a rightward fling gives 4, and a leftward one at 4
                    // gives 5 % 5 = 0.
                    showWallpaper(currentIndex + (vx < 0 ? 1 : wallpaperList.size() - 1));
                    // Counted for each horizontal fling even when the index doesn't change, as
                    // with a single wallpaper: (0 + 1) % 1 = 0.
                    ScreenStatisticsManager.getInstance().changeWallpaperByUserCount++;
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                post(new ShowButtonPopupTask(MagazineContainer.this));
            }
        });

        // An empty list shows nothing; showWallpaper is not called then, because size 0 would make
        // its modulo throw.
        wallpaperList.addAll(wallpapers);
        if (!wallpaperList.isEmpty()) {
            showWallpaper(0);
        }
    }

    private TextView newText(float sp) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(sp);
        return tv;
    }

    /** Shows wallpaperList[index % size] with its texts and chrome, fading it in. */
    public void showWallpaper(int index) {
        // Needs a non-empty list and index >= 0: size 0 throws ArithmeticException, and a negative
        // index stays negative and fails in get.
        int newIndex = index % wallpaperList.size();
        // Only a real change counts, so the first showWallpaper(0) with currentIndex 0 isn't
        // counted.
        if (newIndex != currentIndex) {
            ScreenStatisticsManager.getInstance().changeWallpaperSpaceAllCount++;
        }
        currentIndex = newIndex;
        MagazineWallpaperInfo wallpaper = wallpaperList.get(currentIndex);
        // Decoded at full size on this thread; decodeFile gives null for a missing or unreadable
        // file, leaving the view empty.
        wallpaperView.setImageBitmap(BitmapFactory.decodeFile(wallpaper.path));
        titleView.setText(wallpaper.textTitle);
        desView.setText(wallpaper.textDes);
        buttonView.setText(wallpaper.clickAction);
        // The action text and its icon always share one visibility.
        int actionVisibility = wallpaper.needToShowActionView() ? VISIBLE : GONE;
        buttonView.setVisibility(actionVisibility);
        buttonView.setScaleX(1.0f);
        buttonView.setScaleY(1.0f);
        buttonImageView.setVisibility(actionVisibility);
        // Whatever the hide tasks hid is shown again with each new wallpaper.
        topLayout.setVisibility(VISIBLE);
        bottomLayout.setVisibility(VISIBLE);
        tipTextView.setVisibility(VISIBLE);
        isAnimating = true;
        wallpaperView.setAlpha(0.0f);
        wallpaperView.animate().alpha(1.0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                isAnimating = false;
            }
        });
    }

    /** A tap hides the top, the bottom texts, the tip and the buttons. */
    public void hideChrome() {
        // Posted, not run, so the four hides run after the current touch event, in this order.
        post(new HideTopLayoutTask(this));
        post(new HideBottomLayoutTask(this));
        post(new HideTextViewTask(this));
        post(new HideButtonsTask(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shown means the screen is on: the first span starts here.
        ScreenStatisticsManager stats = ScreenStatisticsManager.getInstance();
        // Only the first attach starts the span; a start time already set by onScreenOn is kept.
        if (stats.mScreenOnStartTime == 0) {
            stats.mScreenOnStartTime = System.currentTimeMillis();
        }
        // init runs before the listener is added, on every attach.
        PollingManager.getInstance().init();
        PollingManager.getInstance().addListener(screenListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed so a detached container no longer updates the statistics or the unlock flag.
        PollingManager.getInstance().listeners.remove(screenListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are relative to the screen, not to this view.
        touchX = event.getRawX();
        touchY = event.getRawY();
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isScrolling = false;
        }
        // Every event is consumed, so this view receives the whole gesture down to its up.
        return true;
    }
}
