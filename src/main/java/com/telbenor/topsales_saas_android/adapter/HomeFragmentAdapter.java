/*
 * Binds commodity rows into a RecyclerView, optionally framed by one header view at position 0 and
 * one footer view at the last position. addHeadView and addFootView each turn on one extra slot,
 * which getItemCount adds to the data size. getItemViewType picks each slot's type from its
 * position, and onCreateViewHolder supplies the stored header or footer view or inflates a row
 * layout. onBindViewHolder shifts positions back past the header slot to index the list. The
 * header and footer are single view instances handed in by the caller, not inflated here.
 */
package com.telbenor.topsales_saas_android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.bean.SellingBean;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentAdapter extends RecyclerView.Adapter<HomeFragmentAdapter.ViewHolder> {

    private Context context;
    private List<SellingBean.Commodity> list = new ArrayList<SellingBean.Commodity>();
    /** 头部View */
    private View headerView;
    /** 尾部View */
    private View footerView;
    /** 第一个ITEM不是数据View */
    private int headerViewSize = 0;
    /** 数据View */
    private final static int TYPE_ITEM = 1;
    /** 头部View */
    private final static int TYPE_HEADER = 0;
    /** 尾部View */
    private final static int TYPE_FOOT = 2;
    /**
     * Either 0 or 1; it adds the footer slot to getItemCount and marks the last position as the
     * footer.
     */
    private int footerViewSize = 0;
    /** 是否要添加尾部View */
    private boolean isAddFoot = false;
    /** 是否要添加头部View */
    private boolean isAddHead = false;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show after a
     * notify call.
     */
    public HomeFragmentAdapter(Context context, List<SellingBean.Commodity> dataList) {
        this.context = context;
        list = dataList;
    }

    /**
     * 添加头部View
     * @param view
     */
    public void addHeadView(View view) {
        // This doesn't notify the RecyclerView, so it should be called before the adapter is shown
        // or be followed by a notify call.
        this.headerView = view;
        headerViewSize = 1;
        isAddHead = true;
    }

    /**
     * 添加尾部View
     * @param view
     */
    public void addFootView(View view) {
        this.footerView = view;
        footerViewSize = 1;
        isAddFoot = true;
    }

    @Override
    public int getItemCount() {
        // With 3 items, a header and a footer the count is 5: position 0 is the header, positions
        // 1 to 3 are items and position 4 is the footer.
        return list.size() + headerViewSize + footerViewSize;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_ITEM;
        // The header test runs first, so with a header, a footer and no items, position 0 is the
        // header and position 1 is the footer.
        if(headerViewSize == 1 && position == 0){
            //第一位是头部View
            type = TYPE_HEADER;
        }else if(footerViewSize == 1 && position == getItemCount() - 1){
            //如果是尾部View
            type =  TYPE_FOOT;
        }
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View v = null;

        switch(viewType){
            case TYPE_HEADER:
                // Returns the stored view object itself, so there is only ever one header view,
                // and nothing is inflated for it.
                v = headerView;
                break;
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_homefragment, parent, false);
                break;
            case TYPE_FOOT:
                v = footerView;
                break;
        }

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                // The data index is position minus the header row, if one was added.
                SellingBean.Commodity currentCommodity = list.get(position - headerViewSize);

                // Drops any query string before loading, so "a.jpg?w=1" loads "a.jpg". A URL that
                // begins with "?" yields an empty string, which clears the image.
                String imageStr = currentCommodity.imageUrl.split("\\?")[0];
                if (!TextUtils.isEmpty(imageStr)){
                    Picasso.with(context).load(imageStr).into(holder.mProductPhoto);
                } else {
                    Picasso.with(context).cancelRequest(holder.mProductPhoto);
                    holder.mProductPhoto.setImageDrawable(null);
                }
                holder.mProductName.setText(currentCommodity.productName);
                break;
            case TYPE_HEADER:
                holder.mTotalMoney.setText("1000000000.00");
                break;
            default:
                break;
        }
    }


    /**
     * One holder type serves rows, header and footer. Each lookup finds a view only if that layout
     * has the id, so the rest stay null. The header layout must contain R.id.tv_total_money
     * because onBindViewHolder writes to it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mProductPhoto;
        public TextView mProductName;
        public TextView mCommission;
        public TextView mTotalMoney;
        public TextView mClientCountCompleted;
        public TextView ClientCountProcessing;
        public TextView ClientAll;
        public ImageView mUserIcon1;
        public ImageView mUserIcon2;
        public ImageView mUserIcon3;


        public ViewHolder(View itemView) {
            super(itemView);
            mProductPhoto = ButterKnife.findById(itemView,R.id.iv_product);
            mProductName = ButterKnife.findById(itemView, R.id.tv_productName);
            mCommission = ButterKnife.findById(itemView, R.id.commission);
            mTotalMoney = ButterKnife.findById(itemView, R.id.tv_total_money);
            mClientCountCompleted = ButterKnife.findById(itemView, R.id.ClientCountCompleted);
            ClientCountProcessing = ButterKnife.findById(itemView, R.id.ClientCountProcessing);
            ClientAll = ButterKnife.findById(itemView, R.id.ClientAll);
            mUserIcon1 = ButterKnife.findById(itemView, R.id.user_icon1);
            mUserIcon2 = ButterKnife.findById(itemView, R.id.user_icon2);

            mUserIcon3 = ButterKnife.findById(itemView, R.id.user_icon3);
        }
    }
}
