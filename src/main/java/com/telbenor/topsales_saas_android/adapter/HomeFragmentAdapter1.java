/*
 * Binds product rows into a RecyclerView with an optional header view at position 0, and reports
 * taps on product rows to a listener. Each row view gets its click listener once, when it is
 * created. Every bind stores the row's adapter position in the view's tag, and the click handler
 * reads that tag back and passes it on. Item positions are shifted back past the header slot to
 * index productsList.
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
import com.telbenor.topsales_saas_android.bean.HomeBean;
import com.telbenor.topsales_saas_android.utils.LogUtils;

import java.util.List;

public class HomeFragmentAdapter1 extends RecyclerView.Adapter<HomeFragmentAdapter1.ViewHolder> {


    private Context context;
    private List<HomeBean.ProductsBean> productsList;
    /**
     * 头部View
     */
    private View headerView;
    /**
     * 尾部View
     */
    private View footerView;
    /**
     * 第一个ITEM不是数据View
     */
    private int headerViewSize = 0;
    /**
     * 数据View
     */
    private final static int TYPE_ITEM = 1;
    /**
     * 头部View
     */
    private final static int TYPE_HEADER = 0;
    /**
     * 是否要添加尾部View
     */
    private boolean isAddFoot = false;
    /**
     * 是否要添加头部View
     */
    private boolean isAddHead = false;

    /**
     * Holds the caller's list rather than a copy.
     */
    public HomeFragmentAdapter1(Context context, List<HomeBean.ProductsBean> dataList) {
        this.context = context;
        productsList = dataList;
    }

    /**
     * 添加头部View
     *
     * @param view
     */
    public void addHeadView(View view) {
        this.headerView = view;
        headerViewSize = 1;
        isAddHead = true;
    }

    @Override
    public int getItemCount() {
        return productsList.size() + headerViewSize;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_ITEM;
        // Without a header every position is an item. With one, only position 0 is the header, so
        // 3 products give a count of 4 at positions 1 to 3.
        if (headerViewSize == 1 && position == 0) {
            //第一位是头部View
            type = TYPE_HEADER;
        }
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View v = null;

        switch (viewType) {
            case TYPE_HEADER:
                // The header is the stored view object itself and is never inflated, so only one
                // header exists.
                v = headerView;
                break;
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_homefragment, parent, false);
                // Reading the tag at click time, rather than capturing position here, makes a
                // recycled view report the row it is bound to now. The listener must be set before
                // any row is tapped, because it is called without a check.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reported position includes the header slot: with a header, the first
                        // product arrives as 1, and the listener must subtract 1 to index
                        // productsList.
                        onItemClickListener.onItemClick(view, (Integer) (view.getTag()));
                    }
                });
                break;
        }

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                // The tag is the adapter position, which counts the header row when there is one.
                holder.itemView.setTag(position);
                // Position minus the header row, if one was added.
                HomeBean.ProductsBean productsBean = productsList.get(position - headerViewSize);

                // Only the part before the first "?" is used as the image URL. An empty result
                // clears the image instead.
                String[] split = productsBean.imageUrl.split("\\?");

                LogUtils.e("HomeFragmentAdapter1", split[0]);
                String imageStr = split[0];

                if (!TextUtils.isEmpty(imageStr)) {
                    Picasso.with(context).load(imageStr).into(holder.mProductPhoto);
                } else {
                    Picasso.with(context).cancelRequest(holder.mProductPhoto);
                    holder.mProductPhoto.setImageDrawable(null);
                }
                holder.mProductName.setText(productsBean.productName);
                holder.mCommission.setText(productsBean.commissionDescri);
                break;
        }
    }


    /**
     * Header views also go through this holder; their lookups return null when those ids are
     * absent, and nothing is bound on them here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mProductPhoto;
        public TextView mProductName;
        public TextView mCommission;


        public ViewHolder(View itemView) {
            super(itemView);
            mProductPhoto = ButterKnife.findById(itemView, R.id.iv_product);
            mProductName = ButterKnife.findById(itemView, R.id.tv_productName);
            mCommission = ButterKnife.findById(itemView, R.id.commission);

        }
    }

    // 定义点击事件的接口
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    // 传入实例化后的点击事件，通过该方法把点击事件传入adapter
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
