/*
 * Adapts a map whose keys are the positions plus one, so row 0 shows the value under "1" and row 2
 * the value under "3"; a null map gives an empty list.
 */
package com.telbenor.topsales_saas_android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

/**
 * The bank names, keyed "1", "2", ... in list order.
 */
public class BankListAdapter extends BaseAdapter {
    private final Map<String, String> banks;

    public BankListAdapter(Map<String, String> banks) {
        this.banks = banks;
    }

    @Override
    public int getCount() {
        return banks == null ? 0 : banks.size();
    }

    @Override
    public String getItem(int position) {
        return banks.get(String.valueOf(position + 1));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // android.R.layout.simple_list_item_1 has a TextView as its root, which is why
            // convertView is cast straight to TextView; recycled rows are reused as they come.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
