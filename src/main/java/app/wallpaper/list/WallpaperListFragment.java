/*
 * Shows one list of wallpapers as a two-column, paged grid, fed from lists that WallpaperInfoModel
 * holds. The argument "intent_key_type" decides which list is shown and how pages are requested.
 * Scrolling to the bottom calls loadOrAskMobileData, which may ask before using mobile data, or
 * wait while the guide view is up, before loadPage fetches the next page. appendData merges each
 * page into the list, skipping duplicates. The fragments talk through EventBus to pass on like
 * changes, dialog choices and guide visibility. onDestroyView nulls the list, so each asynchronous
 * callback checks it first.
 */
package app.wallpaper.list;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import core.lockscreen.base.Utils.DisplayUtil;
import app.image.ImageLoader;
import app.common.MobileDataPrefs;
import core.lockscreen.base.Utils.SafeClickListener;
import core.lockscreen.base.Utils.TaskRunner;
import app.common.ToastUtil;
import app.common.data.LikeStore;
import app.common.data.WallpaperCache;

import com.zk.funit.FunitLib;
import com.zk.funit.R;
import com.zk.funit.utils.CommonUtils;
import com.zk.funit.view.LKWallpaperPagerActivity;
import com.zk.funit.view.WallpaperPagerActivity;
import com.zk.funit.view.widget.RoundConerImageView;
import com.zk.funit.view.widget.XRecyclerView;
import com.zk.lk_common.LogEx;

import app.api.WallpaperRequest;
import app.wallpaper.model.WallpaperInfoModel;
import app.wallpaper.ui.DialogHelper;
import app.wallpaper.ui.EventBus;
import core.lockscreen.base.data.bean.WallpaperItem;
import app.common.data.api.response.ApiResponse;
import app.wallpaper.model.callback.ApiCallback;

import java.util.ArrayList;

/**
 * Fragment for one wallpaper list. initViews must run before initData, because initData uses the
 * grid and the bottom-refresh listener that initViews creates.
 */
public class WallpaperListFragment extends BaseFragment implements EventBus.EventListener {

    public XRecyclerView recyclerView;

    public View emptyView;

    /**
     * List kind read from the arguments. Types 0 and 3 show the model's wallpapers, type 1 its
     * favorites, and any other value keeps the fragment's own list.
     */
    public int type;

    public WallpaperAdapter adapter;

    /**
     * For types 0, 1 and 3, initData points this at a list owned by the WallpaperInfoModel
     * singleton, so clearing or adding here also changes that model list.
     */
    public ArrayList<WallpaperItem> dataList = new ArrayList<>();

    /**
     * Items asked for per page request.
     */
    public int pageSize = 20;

    /**
     * Last page number the server reported. loadPage raises it before each request, and
     * updateHeadView sets it back to 0.
     */
    public int pageIndex = 0;

    /**
     * False once the server says no page is left. loadOrAskMobileData then stops loading.
     * updateHeadView sets it back to true.
     */
    public boolean hasMore = true;

    /**
     * Shared entry point for loading more. The grid calls it at the bottom, and the code calls it
     * directly to top up short lists.
     */
    public XRecyclerView.OnBottomRefreshListener bottomRefreshListener;

    /**
     * Made once on first need, then dismissed and shown again on later prompts.
     */
    public Dialog mobileDataDialog;

    /**
     * Whether the type 1 head view is hidden. It also picks the request type in loadPage.
     */
    public boolean headHidden;

    /**
     * List size that saveDataSize records, which onResumeRefresh compares against.
     */
    public int lastDataSize;

    /**
     * Set when a load had to wait because the guide view was showing.
     */
    public boolean pendingGuideRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.funit_fragment_wp_list;
    }

    /**
     * Returns how many items were actually added. For example, a page of 20 with 3 already present
     * (by equals) adds 17 and returns 17.
     */
    public final int appendData(Object obj) {

        WallpaperInfoModel.ParseResult parseResult = WallpaperInfoModel.parseResponse(obj);

        // The server's page number replaces the value loadPage raised.
        pageIndex = parseResult.page;
        hasMore = parseResult.hasMore;

        int count = 0;
        for (WallpaperItem wpItem : parseResult.wallpaperList) {
            if (!dataList.contains(wpItem)) {
                dataList.add(wpItem);
                count++;
            }
        }
        return count;
    }

    /**
     * Builds the views first, then loads data, since initData needs the grid and listener.
     */
    @Override
    public void onInitView(View view, Bundle savedInstanceState) {
        initViews();
        initData();
    }

    @Override
    public void onNotifyEvent(String notifyName, String notifyMsg) {
        // The message is the guide's visibility. The waiting load runs once it reads as not
        // "true", and the flag is cleared so it runs only once.
        if ("notify_guideview_change".equals(notifyName)) {
            if (pendingGuideRefresh) {
                if (!Boolean.valueOf(notifyMsg)) {
                    loadOrAskMobileData();
                    pendingGuideRefresh = false;
                }
            }
        } else if ("notify_dialog_dismiss".equals(notifyName)) {
            // Another list fragment passes on the option chosen in its dialog. Only a fragment
            // whose own dialog is still showing acts on it.
            if (mobileDataDialog != null && mobileDataDialog.isShowing()) {
                handleDialogChoice(Integer.parseInt(notifyMsg));
            }
        } else if ("notify_type_all_list_like_state_change".equals(notifyName)) {
            // Only the type 0 list mirrors like changes made elsewhere.
            if (type == 0) {
                TaskRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The message is "id,true" or "id,false". A message with no comma
                            // throws, and the catch below absorbs it.
                            String[] split = notifyMsg.split(",");
                            String wpId = split[0];
                            boolean like = Boolean.valueOf(split[1]);
                            for (int i = 0; i < dataList.size(); i++) {
                                WallpaperItem remoteItem = dataList.get(i);
                                if (remoteItem.wp_id.equals(wpId)) {
                                    // Only the first matching id is checked. Its row is redrawn on
                                    // the UI thread, and only if the state really changed.
                                    if (remoteItem.like != like) {
                                        remoteItem.like = like;
                                        LogEx.getInstance().d("WallpaperListFragment", "notifyItemChanged index=" + i);
                                        final int index = i;
                                        DisplayUtil.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (adapter != null) {
                                                    adapter.notifyItemChanged(index);
                                                }
                                            }
                                        });
                                    }
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * For type 1, sets or removes the "guess you like" head. Every type gets its paging reset, so
     * the next loadPage asks for page 1.
     */
    public final void updateHeadView(boolean hideHead) {
        headHidden = hideHead;
        if (type == 1) {
            if (!hideHead) {
                View view = View.inflate(context, R.layout.funit_guess_you_like_layout, null);
                recyclerView.setHeadView(view);
            } else {
                recyclerView.setHeadView(null);
                recyclerView.setHeadViewShow(false);
            }
        }
        hasMore = true;
        pageIndex = 0;
    }

    /**
     * An empty list shows the empty view and hides the head. A non-empty list hides the empty view
     * and shows the head only for type 1 with the head not hidden. Every other case returns early
     * and leaves the head as it is.
     */
    public final void updateEmptyView() {
        boolean notEmpty;
        if(dataList.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
            notEmpty = false;
        }else {
            emptyView.setVisibility(View.GONE);
            notEmpty = true;
            if (type != 1 || headHidden) {
                return;
            }
        }
        recyclerView.setHeadViewShow(notEmpty);
    }

    // option chosen in the mobile data dialog
    public final void handleDialogChoice(int option) {

        // Option 0 declines: loading stops, and with fewer than 8 items bottom refresh is turned
        // off so scrolling does not ask again.
        if (option == 0) {
            recyclerView.loadComplete();
            if(dataList.size() < 8){
                recyclerView.setBottomRefreshable(false);
            }
            updateEmptyView();

        } else if (1 == option) {
            // Option 1 accepts and turns off the prompt setting, so later loads on mobile data go
            // straight to loadPage. Other options only dismiss.
            MobileDataPrefs.setMobileDataPrompt(context, false);
            loadPage();
        }
        if (mobileDataDialog != null && mobileDataDialog.isShowing()) {
            mobileDataDialog.dismiss();
        }
    }

    /**
     * Tells other listeners that the favorites list changed. Only type 1 sends it.
     */
    public final void notifyLikeDataChange() {
        if (type == 1) {
            EventBus.send("notify_like_data_change");
        }
    }

    /**
     * Registers for events, then empties the shared list and starts loading for the chosen type.
     */
    public final void initData() {
        EventBus.register(this);
        type = getArguments().getInt("intent_key_type");

        if (type == 0 || type == 3) {
            dataList = WallpaperInfoModel.getInstance().wallpapers;
        } else if (type == 1) {
            dataList = WallpaperInfoModel.getInstance().favorites;
        }
        // Clears the model list that dataList now points to, so any earlier contents are gone.
        dataList.clear();
        recyclerView.loadComplete();
        recyclerView.setBottomRefreshable(false);
        // Starts favorites with the head hidden and paging reset, which makes the first request
        // use type 2.
        if(1 == type) {
            updateHeadView(true);
        }
        if (type == 0 || type == 3) {
            recyclerView.setBottomRefreshable(true);
            // With an OS channel set, lock screen wallpapers are loaded, otherwise online ones. In
            // both cases they are put at the front of the list, and refreshUi may then page more
            // in.
            if (!TextUtils.isEmpty(FunitLib.getInstance().getOsChannel())) {
                WallpaperInfoModel.getInstance().loadLockScreenWallpapers(new WallpaperInfoModel.Callback() {
                    @Override
                    public void onComplete() {
                        // This callback runs on a worker thread; the list the grid reads is
                        // changed on the UI thread only.
                        DisplayUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dataList == null) {
                                    return;
                                }
                                dataList.addAll(0, WallpaperInfoModel.getInstance().lockScreenWallpapers);
                                refreshUi();
                            }
                        });
                    }
                });
            } else {
                WallpaperInfoModel.getInstance().loadOnlineWallpapers(new WallpaperInfoModel.Callback() {
                    @Override
                    public void onComplete() {
                        if (dataList == null) {
                            return;
                        }
                        dataList.addAll(0, WallpaperInfoModel.getInstance().onlineWallpapers);
                        refreshUi();
                    }
                });
            }

        } else {
            // The list was just cleared, so it always has fewer than 8 items here and the first
            // page is requested at once.
            recyclerView.setBottomRefreshable(true);
            if (dataList.size() < 8) {
                bottomRefreshListener.onBottomRefresh();
            }
        }
    }

    /**
     * Sets up the two-column grid, its adapter and the bottom-refresh listener. Bottom refresh
     * stays off until initData turns it on.
     */
    public final void initViews() {
        recyclerView = (XRecyclerView) findView(R.id.recyclerview);
        emptyView = findView(R.id.layout_empty);
        GridLayoutManager layoutManager = new GridLayoutManager(context,2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WallpaperAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setBottomRefreshable(false);
        bottomRefreshListener = new XRecyclerView.OnBottomRefreshListener() {
            @Override
            public void onBottomRefresh() {
                LogEx.getInstance().d("WallpaperListFragment", "onBottomRefresh");
                loadOrAskMobileData();
            }
        };
        recyclerView.setOnBottomRefreshListener(bottomRefreshListener);
    }

    /**
     * Posts to the UI thread, redraws when there is data and re-enables paging. A list with fewer
     * than 8 items loads another page right away.
     */
    public final void refreshUi() {
        DisplayUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!dataList.isEmpty()) {
                    adapter.notifyDataSetChanged();
                }
                recyclerView.setBottomRefreshable(true);
                if (dataList.size() < 8) {
                    bottomRefreshListener.onBottomRefresh();
                }
            }
        });
    }

    /**
     * Pairs with onResumeRefresh. A null list counts as 0.
     */
    public void saveDataSize() {
        lastDataSize = dataList == null ? 0 : dataList.size();
    }

    /**
     * Brings the list up to date when the fragment is shown again. Model flags force a full
     * favorites reload (type 1) or a redraw (type 3). Otherwise a size change since saveDataSize
     * triggers a redraw and possibly a top-up.
     */
    public void onResumeRefresh() {
        if (type == 1) {
            // Favorites reload from page 1 with the head hidden. The list is cleared first so
            // stale items do not stay on screen during the request.
            if (WallpaperInfoModel.getInstance().isLoaded()) {
                WallpaperInfoModel.getInstance().clearLoaded();
                updateHeadView(true);
                dataList.clear();
                adapter.notifyDataSetChanged();
                recyclerView.setBottomRefreshable(true);
                bottomRefreshListener.onBottomRefresh();
                notifyLikeDataChange();
                return;
            }
        } else if (type == 3) {
            if (WallpaperInfoModel.getInstance().isRefreshing()) {
                WallpaperInfoModel.getInstance().clearRefreshing();
                adapter.notifyDataSetChanged();
                notifyLikeDataChange();
                return;
            }
        }

        try {
            int newSize = 0;
            if (dataList != null) {
                newSize = dataList.size();
            }
            // Example: 12 items saved and 7 now means a redraw, and because 7 is below 8, another
            // page is requested.
            if (newSize != lastDataSize) {
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                updateEmptyView();
                if(dataList.size() < 8){
                    bottomRefreshListener.onBottomRefresh();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Gatekeeper for every page load. It stops when no page is left, defers while the guide view
     * is showing, asks before using mobile data if the prompt setting is on, and otherwise loads.
     */
    public final void loadOrAskMobileData() {
        // Finishes the loading footer and stops further bottom refreshes.
        if(!hasMore) {
            recyclerView.loadComplete();
            recyclerView.setBottomRefreshable(false);
            updateEmptyView();
            return;
        }
        boolean mobilePrompt = MobileDataPrefs.isMobileDataPrompt(context);
        if (CommonUtils.isMobileDataTraffic(context) && mobilePrompt) {
            // onNotifyEvent picks this up once the guide view is no longer showing.
            if (FunitLib.getInstance().isGuidePageViewShowing()) {
                pendingGuideRefresh = true;
                return;
            }
            if (mobileDataDialog == null) {
                mobileDataDialog = DialogHelper.showWifiDialog(context, new DialogHelper.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int option) {
                        handleDialogChoice(option);
                        EventBus.send("notify_dialog_dismiss", String.valueOf(option));
                    }
                });
            } else {
                // An existing dialog is dismissed, then shown again below.
                if (mobileDataDialog != null) {
                    mobileDataDialog.dismiss();
                }
            }
            mobileDataDialog.show();
        } else {
            loadPage();
        }
    }

    /**
     * Requests the next page and merges it. The page number is raised before the call and lowered
     * again on failure, so a retry asks for the same page.
     */
    public final void loadPage() {
        pageIndex = pageIndex + 1;

        // the request type depends on whether the guess-you-like head view is shown
        int status = 1;
        // Example: favorites just reset have headHidden true and pageIndex 0, so the request is
        // type 2, page 1. If that returns nothing, resetAndReload shows the head and the retry is
        // type 3, page 1. Other list types use request type 1.
        if (type == 1) {
            if (headHidden) {
                status = 2;
            } else {
                status = 3;
            }
        }
        final int finalRequestType = status;
        new WallpaperRequest().fetch(finalRequestType, pageIndex, pageSize, new ApiCallback() {
            @Override
            public void onSuccess(int tag, String json, Object entity) {
                if (dataList == null) {
                    return;
                }

                int lastSize = dataList.size();
                // The insert range starts at the old size and covers only the new items, not the
                // duplicates skipped.
                int realInsertCount = appendData(entity);

                // An empty type 2 result falls back to the head-shown request.
                if (finalRequestType == 2) {
                    if (dataList.isEmpty()) {
                        resetAndReload();
                        return;
                    }
                }
                adapter.notifyItemRangeInserted(lastSize, realInsertCount);

                LogEx.getInstance().d("WallpaperListFragment", "has more = " + hasMore + "   mDataList size=" + dataList.size());
                recyclerView.loadComplete();
                recyclerView.setBottomRefreshable(hasMore);
                // Keeps loading until at least 8 items are shown or no page is left.
                if(hasMore && dataList.size() < 8) {
                    LogEx.getInstance().d("WallpaperListFragment", "set  onBottomRefresh");
                    bottomRefreshListener.onBottomRefresh();
                }
                updateEmptyView();
                notifyLikeDataChange();
            }

            @Override
            public void onFailure(int tag, String msg) {
                if (dataList == null) {
                    return;
                }
                // Undoes the raise so the same page is asked for next time.
                pageIndex--;
                if (finalRequestType == 2) {
                    if (dataList.isEmpty()) {
                        resetAndReload();
                        return;
                    }
                }
                recyclerView.loadComplete();
                updateEmptyView();
                notifyLikeDataChange();
            }

        });
    }

    /**
     * Shows the head, resets paging to page 0 and loads again while the list is still empty. The
     * load then uses request type 3.
     */
    public final void resetAndReload() {
        updateHeadView(false);
        recyclerView.setBottomRefreshable(true);
        if (dataList.isEmpty()) {
            bottomRefreshListener.onBottomRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        LogEx.getInstance().d("WallpaperListFragment", "WallpaperListFragment  onDestroyView");
        EventBus.unregister(this);
        // getItemCount, saveDataSize and the load and page callbacks handle the null list left here.
        dataList = null;
        // Anything called after this must check for null, as the callbacks and getItemCount do.
        bottomRefreshListener = null;
        if (recyclerView != null) {
            recyclerView.release();
            CommonUtils.removeView(recyclerView);
            recyclerView = null;
        }
        adapter = null;
        super.onDestroyView();
    }

    /**
     * Adapter for the grid. It is its own item click listener, and it reads the fragment's list,
     * type and grid head state.
     */
    public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemClickListener {

        public OnItemClickListener itemClickListener;
        public boolean likeRequesting;
        public Context context;

        public void setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }

        /**
         * Runs when a holder is created, so it applies only if a listener is set by then. The
         * constructor sets one.
         */
        public void attachClickListener(RecyclerView.ViewHolder holder) {
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        // The layout position counts the head, so 1 is taken off to get the list
                        // index. For example, position 3 with the head shown opens item 2.
                        int position = holder.getLayoutPosition();
                        if (recyclerView.isHeadViewShown()) {
                            position = position - 1;
                        }
                        itemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
        }

        /**
         * Registers itself, so every holder opens the pager on click.
         */
        public WallpaperAdapter(Context context) {
            this.context = context;
            setOnItemClickListener(this);
        }

        /**
         * Opens the pager at the tapped index with the same list type. Type 3 uses the LK pager.
         */
        @Override
        public void onItemClick(View v, int position) {
            LogEx.getInstance().d("WallpaperListFragment", "position = " + position);
            Intent intent = new Intent(context, WallpaperPagerActivity.class);
            if (type == 3) {
                intent = new Intent(context,LKWallpaperPagerActivity.class);
            }
            intent.putExtra("intent_key_type", type);
            intent.putExtra("intent_key_wp_index", position);
            context.startActivity(intent);
        }

        /**
         * Sends the opposite of the item's current like state. On success it flips it locally and
         * spreads the change to the store, the other lists and the cache.
         */
        public final void toggleLike(final WallpaperItem item, final ImageView likeIcon) {
            // A single flag per adapter, so while any like request is pending, taps on every row
            // are ignored.
            if (likeRequesting) {
                return;
            }
            likeRequesting = true;
            boolean like = !item.like;
            new WallpaperRequest().setLike(item.wp_id, like, new ApiCallback() {
                @Override
                public void onSuccess(int tag, String json, Object entity) {
                    try {

                        // A response that is not a successful ApiResponse leaves the item
                        // unchanged and only clears the flag.
                        if (entity == null || !(entity instanceof ApiResponse) || !((ApiResponse) entity).success()) {
                            likeRequesting = false;
                            return;
                        }

                        WallpaperInfoModel.getInstance().markLoading();

                        item.like = !item.like;

                        // The item was just flipped, so a toast appears only when it becomes
                        // liked.
                        if (item.like) {
                            ToastUtil.showToast(context, context.getString(item.like ? R.string.funit_toast_collection_success
                                    : R.string.funit_toast_collection_cancelled_successfully), item.like ? R.drawable.funit_icon_like_on
                                    : R.drawable.funit_icon_like_off);
                        }

                        LikeStore.getInstance().updateLike(item);
                        // Type 0 lists update the matching row from this "id,state" message.
                        EventBus.send("notify_type_all_list_like_state_change", item.wp_id + "," + String.valueOf(item.like));

                        updateLikeIcon(item, likeIcon);

                        WallpaperCache.getInstance().refresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the catch as well, so a thrown step cannot leave likes blocked.
                    likeRequesting = false;
                }

                @Override
                public void onFailure(int tag, String msg) {
                    likeRequesting = false;
                }
            });
        }

        public final void updateLikeIcon(final WallpaperItem item, final ImageView likeIcon) {
            if (likeIcon != null && item != null) {
                likeIcon.setImageResource(item.like ? R.drawable.funit_icon_list_like_on : R.drawable.funit_icon_list_like_off);
            }
        }

        /**
         * Counts only data items. A destroyed view reports 0.
         */
        @Override
        public int getItemCount() {
            return (dataList == null) ? 0 : dataList.size();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Takes off the head row, as attachClickListener does.
            int realPosition = recyclerView.isHeadViewShown() ? position - 1 : position;
            final WallpaperItem item = dataList.get(realPosition);
            WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder) holder;
            // Falls back to the URL when no local preview path is set.
            String path = item.preview_path;
            if (TextUtils.isEmpty(path)) {
                path = item.preview_url;
            }

            ImageLoader.load(context, wallpaperViewHolder.coverImage, path, R.drawable.funit_empty_image_small);
            // The like toggle appears only on type 3 lists. It is hidden on the others because
            // holders are recycled.
            if (type == 3) {
                wallpaperViewHolder.likeIcon.setVisibility(View.VISIBLE);
                updateLikeIcon(item, wallpaperViewHolder.likeIcon);
                // Set again on each bind so a recycled holder toggles the item it now shows.
                wallpaperViewHolder.likeIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        toggleLike(item, wallpaperViewHolder.likeIcon);
                    }
                });
            } else {
                wallpaperViewHolder.likeIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so this row is created fresh for each holder.
            View view = View.inflate(context, R.layout.funit_wp_list_item, null);
            WallpaperViewHolder holder = new WallpaperViewHolder(view);
            attachClickListener(holder);
            return holder;
        }

        /**
         * Holds the cover image and like icon found once, so binding does not look them up again.
         */
        public class WallpaperViewHolder extends RecyclerView.ViewHolder {
            public RoundConerImageView coverImage;
            public ImageView likeIcon;

            public WallpaperViewHolder(final View itemView) {
                super(itemView);
                coverImage = (RoundConerImageView) itemView.findViewById(R.id.iv);
                likeIcon = (ImageView) itemView.findViewById(R.id.iv_like_state);
            }
        }


    }

    /**
     * Callback for a tapped grid row. The position is already the list index, with any head row
     * taken off.
     */
    public interface OnItemClickListener {

        void onItemClick(View v, int position);
    }

}
