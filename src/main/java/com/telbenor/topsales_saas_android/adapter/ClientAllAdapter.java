/*
 * Backs a client list that shows a sticky product header over each run of rows with the same
 * product id, and answers fast-scroll section lookups. Rows are read from a private copy of the
 * caller's list, which is recopied on every notifyDataSetChanged, while the section arrays change
 * only through the two-argument overload. Each row shows the client's name, phone, remark and a
 * progress ring with a status label chosen from the status code. Each header shows the product
 * name of the row it sits over.
 */
package com.telbenor.topsales_saas_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.bean.Client;
import com.telbenor.topsales_saas_android.utils.LogUtils;
import com.telbenor.topsales_saas_android.view.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * List adapter whose rows are grouped under sticky headers by product, with a section index for
 * fast scrolling. The arrays are kept as last passed: mSectionIndices holds each section's first
 * row position in ascending order, and mSectionHeaders holds one label per section.
 */
public class ClientAllAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private Context context;
    /**
     * The fragments refill source on a worker thread; the rows shown are a copy of it taken on the UI
     * thread at construction and on each notifyDataSetChanged, so layout never sees a list mid-change.
     */
    private final List<Client> source;
    /**
     * Snapshot read by the count, row and header methods; it is only ever replaced, never changed
     * in place, so positions stay valid between notifications.
     */
    private List<Client> clientList;
    /**
     * Read only by the two section lookups and never derived from clientList here, so the caller
     * must rebuild it whenever the grouping of rows changes.
     */
    private int[] mSectionIndices;
    private  Integer[] mSectionHeaders;

    public ClientAllAdapter(Context context, List<Client> clientList, int[] mSectionIndices, Integer[] mSectionHeaders) {
        this.context = context;
        this.source = clientList;
        this.clientList = new ArrayList<>(clientList);
        this.mSectionIndices =mSectionIndices;
        this.mSectionHeaders =mSectionHeaders;
    }

    @Override
    public void notifyDataSetChanged() {
        // Copying before super.notifyDataSetChanged lets the list see the new count and the new
        // rows together; without it, rows would still come from the old copy.
        clientList = new ArrayList<>(source);
        super.notifyDataSetChanged();
    }

    /**
     * Shows the rows again with the section arrays rebuilt for them.
     */
    public void notifyDataSetChanged(int[] mSectionIndices, Integer[] mSectionHeaders) {
        // The arrays are swapped before the rows are recopied, so one notification delivers
        // matching rows and sections; they must describe the current contents of source.
        this.mSectionIndices = mSectionIndices;
        this.mSectionHeaders = mSectionHeaders;
        notifyDataSetChanged();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_stickylist_head, null);
        }

        HeaderViewHolder holder = HeaderViewHolder.getHolder(convertView);
        LogUtils.e("ClientAllFragment", position + "");
        Client client = clientList.get(position);
        holder.productName.setText(client.productName);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        Client client = clientList.get(position);
        // Consecutive rows with the same product id share one sticky header, so the list must be
        // ordered by product for each product to get a single header; the id is narrowed through
        // intValue before being returned as a long.
        return client.productId.intValue();
    }

    @Override
    public int getCount() {
        return clientList.size();
    }


    @Override
    public Object getItem(int position) {
        return clientList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_stickylist_item, null);
        }

        ViewHolder holder = ViewHolder.getHolder(convertView);
        Client client = clientList.get(position);
        holder.clientName.setText(client.customName);
        // Clearing the text when there is no number stops a recycled row from keeping the previous
        // client's number.
        if(client.contactNumber!=null){
            holder.clientPhone.setText("("+client.contactNumber+")");
        } else {
            holder.clientPhone.setText("");
        }
        holder.clientRemark.setText(client.customRemark);

        // Several codes share a state: 10 and 1 give progress 15, while 20, 2 and 3 give 56. Codes
        // 30 and 4 give 100, and 40 gives 0.
        switch (client.poStatus) {
            case 40: //客户放弃
                holder.progressBar.setProgress(0);
                holder.current_state.setText("已放弃");
                holder.current_state.setTextColor(Color.parseColor("#cccccc"));
                break;
            case 10: //提交
            case 1:
                holder.progressBar.setProgress(15);
                holder.current_state.setText("已提交");
                holder.current_state.setTextColor(context.getResources().getColor(R.color.common_text_color_blue));
                break;
            case 20:
            case 2:
            case 3:
                holder.progressBar.setProgress(56);
                holder.current_state.setText("已受理");
                holder.current_state.setTextColor(Color.parseColor("#3fbc35"));
                break;
            case 30:
            case 4:
                holder.progressBar.setProgress(100);
                // A commission such as "12.50" shows as "+12.50"; a null value or exactly "0.00"
                // shows the completed label instead.
                if (client.commission != null && !client.commission.equals("0.00")) {
                    holder.current_state.setText("+" + client.commission);
                } else {
                    holder.current_state.setText("已完成");
                }
                holder.current_state.setTextColor(Color.parseColor("#ffa3a3"));
                break;
        }

        return convertView;
    }


    static class ViewHolder {
        TextView clientName;
        TextView clientPhone;
        TextView clientRemark;
        TextView current_state;
        RoundProgressBar progressBar;

        public ViewHolder(View convertView) {
            clientName = (TextView) convertView.findViewById(R.id.clientName);
            clientPhone = (TextView) convertView.findViewById(R.id.clientPhone);
            clientRemark = (TextView) convertView.findViewById(R.id.tv_remark);
            current_state = (TextView) convertView.findViewById(R.id.current_state);
            progressBar = (RoundProgressBar) convertView.findViewById(R.id.progressBar);
        }

        /**
         * The holder is cached in the view's tag so the five lookups run once per inflated row;
         * the tag must not be used for anything else on these views.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }


    }

    static class HeaderViewHolder {
        TextView productName;

        public HeaderViewHolder(View convertView) {
            productName = (TextView) convertView.findViewById(R.id.productName);
        }

        public static HeaderViewHolder getHolder(View convertView) {
            HeaderViewHolder holder = (HeaderViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new HeaderViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    @Override
    public int getPositionForSection(int section) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        // With no sections the result is 0; otherwise out-of-range sections are clamped, e.g. with
        // indices {0, 5, 9} section 7 returns 9 and section -1 returns 0.
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the last section that starts at or before position. With {0, 5, 9}, position 6
        // stops at i = 2 and returns 1, and position 12 runs off the end and returns 2. A position
        // before the first start, or an empty array, gives -1.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionHeaders;
    }
}
