/*
 * Binds each MessageBean in the given list to one item_message row, copying title, content and
 * time into the views the holder found at inflation. The list is held by reference, so changes to
 * it show only after the adapter is notified.
 */
package com.telbenor.topsales_saas_android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.bean.MessageBean;

import java.util.List;

/**
 * The stored push messages: title, content and time.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {
    private final List<MessageBean> list;

    public MessageListAdapter(List<MessageBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageBean message = list.get(position);
        holder.title.setText(message.title);
        holder.content.setText(message.content);
        holder.time.setText(message.time);
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, since size() is called on it directly.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView time;

        /**
         * Looks up the three TextViews once per inflated row, so binding a recycled row does no
         * findViewById.
         */
        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_message_title);
            content = (TextView) itemView.findViewById(R.id.tv_message_content);
            time = (TextView) itemView.findViewById(R.id.tv_message_time);
        }
    }
}
