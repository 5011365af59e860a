/*
 * Turns each BottomMenuModel into a TextView built in code for a RecyclerView strip, and keeps a
 * single selected position. A tap first passes the view and its adapter position to the listener,
 * then records that position and rebinds every row. Only one label at a time shows the accent
 * background and the selected state. Callers can also set the selection directly through setSel.
 */
package com.drarerix.photo.snap.face.filter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.photo.snap.face.filter.Interface.bottomMenuItemClickListener;
import com.drarerix.photo.snap.face.filter.R;
import com.drarerix.photo.snap.face.filter.model.BottomMenuModel;

import java.util.List;

/** The menu's labels in a strip; a tap reports the item to the listener, then selects it. */
public class BottomMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<BottomMenuModel> items;
    private final bottomMenuItemClickListener listener;
    /**
     * -1 matches no position, so nothing is highlighted until setSel or a tap.
     */
    private int selected = -1;

    public BottomMenuAdapter(Context context, List<BottomMenuModel> items, bottomMenuItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void setSel(int position) {
        selected = position;
        // Rebinding every row is what clears the old highlight. Rebinding only the new row would
        // leave two labels selected.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(context);
        label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        label.setGravity(Gravity.CENTER);
        label.setPadding(32, 0, 32, 0);
        label.setTextColor(context.getResources().getColor(R.color.white));
        return new RecyclerView.ViewHolder(label) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView label = (TextView) holder.itemView;
        label.setText(items.get(position).getName());
        label.setSelected(position == selected);
        // Colour 0 is fully transparent, so unselected labels show the strip behind them.
        label.setBackgroundColor(position == selected ? context.getResources().getColor(R.color.colorAccent) : 0);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the view's position, which a change of selection invalidates.
                listener.onItemClick(v, holder.getAdapterPosition());
                setSel(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
