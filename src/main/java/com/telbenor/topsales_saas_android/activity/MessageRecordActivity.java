/*
 * Lists stored message records in a RecyclerView, or hides the list and shows an empty-state
 * layout when the store returns nothing. onCreate binds views, then initView sets the title and
 * configures the list, then initData loads rows from DbManager. Umeng page timing for this screen
 * starts in onResume and ends in onPause.
 */
package com.telbenor.topsales_saas_android.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.adapter.MessageListAdapter;
import com.telbenor.topsales_saas_android.base.BaseActivity;
import com.telbenor.topsales_saas_android.bean.MessageBean;
import com.telbenor.topsales_saas_android.db.DbManager;
import com.telbenor.topsales_saas_android.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessageRecordActivity extends BaseActivity {
    @Bind(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_state_bg)
    LinearLayout ll_state_bg;

    @Bind(R.id.ll_connected_state_bg)
    LinearLayout ll_connected_state_bg;
    private String Tag = "MessageRecordActivity";

    MessageListAdapter adapter;
    List<MessageBean> list = new ArrayList<>();
    @Bind(R.id.tv_page_title)
    TextView tv_page_title;
    @Bind(R.id.ib_return)
    ImageButton ib_return;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_message);
        ButterKnife.bind(this);
        initView();
        initData();

    }

    private void initView() {
        tv_page_title.setText("消息记录");
        mRecyclerView.setHasFixedSize(true);
        // This first adapter wraps the list while it is still empty. initData later assigns a new
        // object to list and sets a second adapter when rows exist.
        mRecyclerView.setAdapter(new MessageListAdapter(list));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initData() {
        DbManager dbManager = new DbManager(this);
        // The query result replaces the list field. A null or empty result takes the empty-state
        // branch.
        list = dbManager.query();
        if (list != null && list.size() > 0) {
            LogUtils.e(Tag, list.size() + "");
            // adapter is still null on the single call from onCreate, so the loaded rows are
            // attached whenever any exist.
            if (adapter == null) {
                adapter = new MessageListAdapter(list);
                mRecyclerView.setAdapter(adapter);
            }
        } else {
            // Only ll_state_bg is made visible here; ll_connected_state_bg keeps whatever
            // visibility the layout gives it.
            mRecyclerView.setVisibility(View.GONE);
            ll_state_bg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ib_return)
    void back() {
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的-消息");  //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的-消息"); // onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
