/*
 * Wraps the adapter it is given in HeadAdapter, which adds a full-width head row at position 0
 * while a head view is set and shown. A scroll listener calls checkBottom, which fires the bottom
 * listener once and sets loading; the caller must call loadComplete before another request can
 * fire. Any change in the wrapped adapter is passed on as a full refresh, because the head row
 * shifts every position by one. release drops the listener and adapter so no further bottom
 * requests are made.
 */
package com.zk.funit.view.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * RecyclerView with an optional head view (full row, layout position 0) and a listener asked for
 * more items when the list is scrolled to its end. The adapter set here gets layout positions
 * (head included) in onBindViewHolder.
 */
public class XRecyclerView extends RecyclerView {
    /**
     * The head row's view type; the wrapped adapter must not use this value for its own rows.
     */
    public static final int TYPE_HEAD = Integer.MIN_VALUE + 1;

    public interface OnBottomRefreshListener {
        void onBottomRefresh();
    }

    public OnBottomRefreshListener bottomRefreshListener;
    public boolean bottomRefreshable;
    /**
     * True from a bottom request until loadComplete; while true, reaching the end asks for nothing
     * more.
     */
    public boolean loading;
    public View headView;
    public boolean headViewShow;
    public HeadAdapter headAdapter;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // only a scroll towards the end asks for more (layout passes report dy 0)
                if (dy > 0) {
                    checkBottom();
                }
            }
        });
    }

    public final void checkBottom() {
        // Without a wrapped adapter (none set, or after release) there is nothing to measure, so
        // no request is made.
        if (!bottomRefreshable || loading || bottomRefreshListener == null || headAdapter == null) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        // Counts use the wrapped total, head included, which matches layout positions: with 20
        // items and a head, the count is 21 and a request fires once position 20 becomes visible.
        if (lm instanceof LinearLayoutManager && headAdapter.getItemCount() > 0
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= headAdapter.getItemCount() - 1) {
            loading = true;
            bottomRefreshListener.onBottomRefresh();
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The span lookup reads the head state on each call, so showing or hiding the
                    // head later needs no new lookup; the head row spans the full width and every
                    // other cell takes one span.
                    return position == 0 && isHeadViewShown() ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter clears headAdapter, which also stops checkBottom.
        headAdapter = adapter == null ? null : new HeadAdapter(adapter);
        super.setAdapter(headAdapter);
    }

    public void setOnBottomRefreshListener(OnBottomRefreshListener listener) {
        bottomRefreshListener = listener;
    }

    public void setBottomRefreshable(boolean refreshable) {
        bottomRefreshable = refreshable;
    }

    /**
     * The requested items have arrived (or not): the end of the list may ask again.
     */
    public void loadComplete() {
        loading = false;
    }

    public void setHeadView(View view) {
        headView = view;
        if (headAdapter != null) {
            // Always refreshes, since a new view must be bound even when the shown flag is
            // unchanged.
            headAdapter.notifyDataSetChanged();
        }
    }

    public void setHeadViewShow(boolean show) {
        // A refresh runs only when the flag actually changes.
        if (headViewShow != show) {
            headViewShow = show;
            if (headAdapter != null) {
                headAdapter.notifyDataSetChanged();
            }
        }
    }

    public boolean isHeadViewShown() {
        return headView != null && headViewShow;
    }

    public void release() {
        bottomRefreshListener = null;
        clearOnScrollListeners();
        setAdapter(null);
    }

    /**
     * Puts the head view in front of the wrapped adapter's rows.
     */
    public class HeadAdapter extends Adapter<ViewHolder> {
        public final Adapter inner;

        public HeadAdapter(Adapter inner) {
            this.inner = inner;
            // Every change in the wrapped adapter becomes a full refresh here, since its positions
            // are one lower than the shown positions while the head is visible.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeadViewShown()) {
                // While the head is shown, layout position 0 is the head and position p maps to
                // inner position p - 1.
                return position == 0 ? TYPE_HEAD : inner.getItemViewType(position - 1);
            }
            return inner.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEAD) {
                // The head gets an empty FrameLayout holder; the head view itself is put in at
                // bind time.
                FrameLayoutHolder holder = new FrameLayoutHolder(new FrameLayout(parent.getContext()));
                holder.itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return holder;
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder instanceof FrameLayoutHolder) {
                FrameLayout frame = (FrameLayout) holder.itemView;
                frame.removeAllViews();
                if (headView != null) {
                    // A view can have only one parent, so the head is taken out of any frame it
                    // was bound to before, or addView would throw.
                    if (headView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) headView.getParent()).removeView(headView);
                    }
                    frame.addView(headView);
                }
                return;
            }
            inner.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (isHeadViewShown() ? 1 : 0);
        }
    }

    /**
     * Marks the head holder so onBindViewHolder can tell it from the wrapped adapter's holders.
     */
    public static class FrameLayoutHolder extends ViewHolder {
        public FrameLayoutHolder(View itemView) {
            super(itemView);
        }
    }
}
