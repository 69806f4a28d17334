/*
 * Builds bottom-anchored dialogs that share one styled window: a scrollable option list with
 * optional per-row colours, a two-button wifi prompt, and a loading spinner. Each builder inflates
 * its layout, passes it to createStyledDialog, and then adjusts how the dialog can be cancelled.
 * Choices come back through OnOptionSelectedListener as an index. None of these methods calls
 * show(), so the caller must show the returned dialog.
 */
package app.wallpaper.ui;

import app.wallpaper.list.widget.adapter.ItemAdapter;
import app.wallpaper.list.widget.adapter.ItemViewHolder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.lockscreen.base.Utils.DisplayUtil;
import core.lockscreen.base.Utils.SafeClickListener;
import core.lockscreen.base.Utils.SystemUiHelper;

import com.zk.funit.R;

import java.util.List;

public class DialogHelper {
    public static interface OnOptionSelectedListener{
        void onOptionSelected(int which);
    }

    /**
     * Same as showColoredListDialog with no colours, so rows keep the layout's text colour.
     */
    public static Dialog showListDialog(Activity context,final List<String> entries,final OnOptionSelectedListener listener){
        return showColoredListDialog(context, entries, null, listener);
    }
    /**
     * When colors is not null, it must have an entry for every position in entries, because each
     * row reads colors.get(position).
     */
    public static Dialog showColoredListDialog(final Activity context,final List<String> entries,final List<Integer> colors,final OnOptionSelectedListener listener){
        View contentView = View.inflate(context, R.layout.funit_dialog_selection_list, null);
        TextView cancelBtn = (TextView) contentView.findViewById(R.id.tv_cancel);
        View topView = contentView.findViewById(R.id.view_top);
        RecyclerView recyclerView=(RecyclerView)contentView.findViewById(R.id.recyclerview);
        final Dialog dialog= DialogHelper.createStyledDialog(context, contentView);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // With more than 6 entries the list is fixed at 280 dp tall so it scrolls; with 6 or
        // fewer, or null entries, it keeps the layout's own height.
        if(entries!=null&&entries.size()>6){
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) DisplayUtil.dpToPx(context, 280))
            );
        }
        ItemAdapter<String> adapter=new ItemAdapter<String>(context,R.layout.funit_dialog_select_item, entries) {
            @Override
            public void onBindHeader(ItemViewHolder holder, String data) {

            }

            @Override
            public void onBindItem(ItemViewHolder holder, int position) {
                TextView textView=(TextView) holder.getView(R.id.tv);
                textView.setText(""+items.get(position));
                if(colors!=null){
                    textView.setTextColor(colors.get(position));
                }
            }
        };
        adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener(){

            @Override
            public void onItemLongClick(View view, int position) {

            }
            // Reports the tapped row's position first, then dismisses the dialog.
            @Override
            public void onItemClick(View view, int position) {
                if(listener!=null) {
                    listener.onOptionSelected(position);
                }
                dialog.dismiss();
            }});
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        View.OnClickListener dismissListener=new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }};
        // The cancel button and the area above the list only dismiss the dialog; the listener is
        // not called for them.
        cancelBtn.setOnClickListener(dismissListener);
        topView.setOnClickListener(dismissListener);
        return dialog;
    }


    /**
     * Back and outside touches are disabled, so the dialog closes only through one of its two
     * buttons: cancel reports 0 and confirm reports 1. The dialog is dismissed before the listener
     * runs.
     */
    public static Dialog showWifiDialog(final Context context,final OnOptionSelectedListener listener){
        View contentView = View.inflate(context, R.layout.funit_wifi_dialog, null);
        final Dialog dialog = DialogHelper.createStyledDialog(context, contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final View cancelView=contentView.findViewById(R.id.layout_cancel);
        final View confirmView=contentView.findViewById(R.id.layout_confirm);

        SafeClickListener click=new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if(cancelView==v){
                    dialog.dismiss();
                    if(listener!=null){
                        listener.onOptionSelected(0);
                    }
                }else if(confirmView==v){
                    dialog.dismiss();
                    if(listener!=null){
                        listener.onOptionSelected(1);
                    }

                }
            }
        };
        cancelView.setOnClickListener(click);
        confirmView.setOnClickListener(click);
        return dialog;
    }

    /**
     * Sets up the window that every builder here shares: cancelable by default, immersive,
     * transparent background, 90% of screen width, full screen height, pinned to the bottom.
     * Callers override the cancel settings afterwards. For example, a 1080 px wide screen gives a
     * 972 px wide dialog.
     */
    public static Dialog createStyledDialog(Context context, View contentView){
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // The hide-navigation and immersive-sticky flags are applied only from KitKat on, added to
        // the decor view's current flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = window.getDecorView();
            int uiOption =decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOption);
        }
        // Whenever the system UI visibility changes, the immersive mode is applied again through
        // SystemUiHelper.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                SystemUiHelper.applyImmersive(dialog, false, true);
            }
        });
        // A ColorDrawable with no colour is transparent, so only the inflated layout draws a
        // background.
        window.setBackgroundDrawable(new ColorDrawable());
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (DisplayUtil.getScreenWidth(context) * 0.9f);
        lp.height= DisplayUtil.getScreenHeight(context);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    /**
     * Outside touches never close the loading dialog; the back key closes it only when cancelable
     * is true.
     */
    public static Dialog createLoadingDialog(Context context,boolean cancelable){
        View contentView=View.inflate(context, R.layout.funit_dialog_loading, null);
        Dialog dialog=createStyledDialog(context, contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
