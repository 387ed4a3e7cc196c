/*
 * Shows one row per record, each with its date, customer name, content and a signed amount.
 * getView reuses recycled rows through a holder cached in each view's tag. It formats the date
 * part of the record's creation time, and picks the color, sign and arrow icon from whether the
 * amount is positive.
 */
package com.telbenor.topsales_saas_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.bean.MoneyRecordBean;

import java.util.List;

public class MoneyRecordAdapter extends BaseAdapter {

    Context context;

    List<MoneyRecordBean.MoneyRecord> list;


    /**
     * Keeps the caller's list itself; the count and the rows read it directly.
     */
    public MoneyRecordAdapter(Context context, List<MoneyRecordBean.MoneyRecord> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = View.inflate(context, R.layout.item_withdraw_record, null);
        ViewHolder holder = ViewHolder.getHolder(view);

        MoneyRecordBean.MoneyRecord moneyRecord = list.get(i);
        String time = moneyRecord.createTime;
        if (!TextUtils.isEmpty(time)) {
            // Takes the text before the first space, splits it on "-" and joins the first three
            // pieces with dots, so "Y-M-D h:m" becomes "(Y.M.D)". The date part needs at least
            // three dash-separated pieces or the indexing throws.
            String[] split = time.split(" ");
            String[] split1 = split[0].split("-");
            holder.tv_data.setText("(" + split1[0] + "." + split1[1] + "." + split1[2] + ")");
        }


        holder.tv_clientName.setText(moneyRecord.customerName);
        holder.tv_productName.setText(moneyRecord.content);

        // Only amounts above zero get a plus sign, the #00a0e8 color and the down arrow. Zero and
        // negative amounts share the other branch, where a negative value keeps its own minus sign
        // from the number's text.
        if (list.get(i).deltaAmount > 0.00) {
            holder.tv_money_total.setText("+" + moneyRecord.deltaAmount);
            holder.tv_money_total.setTextColor(Color.parseColor("#00a0e8"));
            holder.imageView.setImageResource(R.mipmap.arrow_icon_down);
        } else {
            holder.tv_money_total.setText("" + moneyRecord.deltaAmount);
            holder.tv_money_total.setTextColor(Color.parseColor("#f07650"));
            holder.imageView.setImageResource(R.mipmap.arrow_icon_upper);
        }

        return view;
    }


    static class ViewHolder {
        TextView tv_data;
        TextView tv_productName;
        TextView tv_money_total;
        TextView tv_clientName;
        ImageView imageView;

        public ViewHolder(View view) {
            tv_data = (TextView) view.findViewById(R.id.tv_data);
            tv_productName = (TextView) view.findViewById(R.id.tv_productName);
            tv_money_total = (TextView) view.findViewById(R.id.tv_money_total);
            tv_clientName = (TextView) view.findViewById(R.id.tv_clientName);
            imageView = (ImageView) view.findViewById(R.id.ImageView);
        }

        /**
         * Cached in the tag so the five lookups run once per inflated row.
         */
        public static ViewHolder getHolder(View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }


    }

}
