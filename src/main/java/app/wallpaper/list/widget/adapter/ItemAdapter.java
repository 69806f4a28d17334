/*
 * Generic RecyclerView adapter in which every row inflates the same layoutId and subclasses bind
 * rows through onBindItem. Clicks and long clicks on a row go to one optional listener, along with
 * the row's adapter position. The row count follows the items list, which is kept by reference, so
 * changes to that list show up in getItemCount.
 */
package app.wallpaper.list.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list, one row layout, rows bound by onBindItem.
 */
public abstract class ItemAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    public Context context;
    public int layoutId;
    public List<T> items;
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public ItemAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    public abstract void onBindHeader(ItemViewHolder holder, T data);

    public abstract void onBindItem(ItemViewHolder holder, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per created holder, not on each bind. They read the position
        // at click time through getAdapterPosition, so it stays right after rows move. That call
        // can return NO_POSITION (-1) while the adapter is updating.
        final ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so a normal click does not also fire.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        onBindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return items == null ? 0 : items.size();
    }
}
