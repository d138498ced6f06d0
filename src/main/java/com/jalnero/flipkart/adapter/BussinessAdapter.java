/*
 * Adapts a list of offers to a RecyclerView using the platform's two-line list item, with the
 * title in the first line and the description in the second. A tap reports the row's position to
 * the given listener, which decides what to open.
 */
package com.jalnero.flipkart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnero.flipkart.interfaces.ItemClicklistener;
import com.jalnero.flipkart.model.AffliateShare;

import java.util.ArrayList;

public class BussinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on every bind and count, so whoever changes or replaces it must notify the adapter.
     */
    public ArrayList<AffliateShare.AllOffersListItem> list;
    Context context;
    ItemClicklistener itemClicklistener;

    public BussinessAdapter(ArrayList<AffliateShare.AllOffersListItem> list, Context context, ItemClicklistener itemClicklistener) {
        this.list = list;
        this.context = context;
        this.itemClicklistener = itemClicklistener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(list.get(position).title);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(list.get(position).description);
        // The position is read at tap time rather than bound once, so it stays right after rows
        // move; it is -1 (NO_POSITION) while the row is being removed.
        holder.itemView.setOnClickListener(view -> itemClicklistener.click(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
