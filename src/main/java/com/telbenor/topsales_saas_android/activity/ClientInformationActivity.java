/*
 * Shows one client's order details. onCreate binds the views, then initData reads productOrderId
 * from the launching intent and fetches the record with the stored access token. The response body
 * goes to parserData on the UI thread, which fills the text views, highlights one progress stage
 * from poStatus and keeps the record in client. The call button and the popup's edit and delete
 * actions read that client field and do nothing until a fetch has succeeded. A successful delete
 * sends a local broadcast and then finishes the activity.
 */
package com.telbenor.topsales_saas_android.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.base.BaseActivity;
import com.telbenor.topsales_saas_android.bean.ClientInfoBean;
import com.telbenor.topsales_saas_android.bean.DeleteClientBean;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.JsonUtil;
import com.telbenor.topsales_saas_android.utils.LogUtils;
import com.telbenor.topsales_saas_android.utils.ToastUtil;
import com.telbenor.topsales_saas_android.utils.TokenUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 类 名 : ClientInformationActivity.java
 * 类功能描述 ：客户详情界面
 */
public class ClientInformationActivity extends BaseActivity {
    public static final String TAG = "ClientInformationActivity";
    /**
     * One client instance serves both the detail query and the delete request.
     */
    OkHttpClient mOkHttpClient = new OkHttpClient();

    @Bind(R.id.ib_return)
    ImageButton ib_return;  //返回

    @Bind(R.id.remark)
    TextView mRemark;  //客户详情备注

    @Bind(R.id.clientName)
    TextView mClientName; //客户名字

    @Bind(R.id.clientPhone)
    TextView mClientPhone; //客户手机号

    @Bind(R.id.clientNum)
    TextView mClientNum; //客户编号

    @Bind(R.id.clientState1)
    TextView mClientState1;

    @Bind(R.id.iv1)
    ImageView iv1;

    @Bind(R.id.clientState2)
    TextView mClientState2;

    @Bind(R.id.iv2)
    ImageView iv2;

    @Bind(R.id.clientState3)
    TextView mClientState3;

    @Bind(R.id.clientSource)
    TextView mClientSource;  //客户来源

    @Bind(R.id.addTime)
    TextView mAddTime;  //添加时间

    /**
     * A new popup is created on every showPop call. onDestroy dismisses the last one so it is not
     * left showing after the activity is destroyed.
     */
    PopupWindow popupWindow = null;
    /**
     * This is the order id from the intent, and it is the id sent to both queryInfo and
     * delCustomer.
     */
    private int poid;
    /**
     * Stays null until a SUCCESS response is parsed. call() and both popup actions check it first.
     */
    private ClientInfoBean.Client client;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_information);
        // Binding comes before initData so the fields exist when the response is applied to them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {

    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // Defaults to -1 when no productOrderId extra was passed, and the request is still sent
        // with poid=-1.
        poid = intent.getIntExtra("productOrderId", -1);
        LogUtils.e(TAG, poid + "");
        Request request = new Request.Builder().url("https://crm-api.example/order/v2/queryInfo?poid=" + poid)
                .header("X-Access-Token", TokenUtils.getToken("token", ClientInformationActivity.this))
                .build();
        // enqueue runs the request on OkHttp's worker threads, so both callbacks run off the UI
        // thread and post their UI work back.
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread because string() does blocking IO.
                // Only the resulting text is handed to the UI thread.
                final String result = response.body().string();
                LogUtils.e("客户详情请求成功：", result);
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parserData(result);
                    }
                });
            }
        });

    }

    /**
     * 解析数据
     *
     * @param result
     */
    private void parserData(String result) {
        // A null bean, or a code other than SUCCESS or FAIL, leaves the views untouched.
        final ClientInfoBean clientInfoBean = JsonUtil.parseJsonToBean(result, ClientInfoBean.class);
        if (clientInfoBean != null && clientInfoBean.code.equals("SUCCESS")) {
            client = clientInfoBean.data;
            mClientName.setText(client.customName); //设置姓名
            mRemark.setText(client.customRemark); //设置备注
            mClientPhone.setText(client.contactNumber); //设置手机号
            mClientNum.setText(client.customCode);  //设置客户编号
            // At most one stage is highlighted. Codes 10 or 1 mark the first state and its arrow,
            // 20, 2 or 3 the second, and 30 or 4 the third. For example, poStatus 2 turns
            // mClientState2 blue and swaps iv2's image. Any other value leaves all three in their
            // layout style.
            if (client.poStatus == 10 || client.poStatus == 1) {
                mClientState1.setTextColor(getResources().getColor(R.color.common_text_color_blue));//字体蓝色
                iv1.setImageResource(R.mipmap.saas_arrow_icon_activation);
            } else if (client.poStatus == 20 || client.poStatus == 2 || client.poStatus == 3) {
                mClientState2.setTextColor(getResources().getColor(R.color.common_text_color_blue));//字体蓝色
                iv2.setImageResource(R.mipmap.saas_arrow_icon_activation);
            } else if (client.poStatus == 30 || client.poStatus == 4) {
                mClientState3.setTextColor(getResources().getColor(R.color.common_text_color_blue));
            } else if (client.poStatus == 40) { //已放弃：隐藏其他两个状态及其图标
                mClientState1.setVisibility(View.GONE);
                mClientState2.setVisibility(View.GONE);
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.GONE);
                mClientState3.setText("已放弃");
                mClientState3.setTextColor(getResources().getColor(R.color.common_text_color_blue));
            }
            // Any formType other than 10 or 20 leaves mClientSource with its layout text.
            if (client.formType == 10) { //formType 10 主动推荐
                mClientSource.setText("主动推荐");
            } else if (client.formType == 20) { //formType 20 客户报名
                mClientSource.setText("客户报名");
            }
            // A failure while formatting the date is swallowed, and mAddTime keeps its layout
            // text. The other fields above have already been set by then.
            try {
                // The formatter uses the device's default time zone, so the same createTime can
                // show a different day on devices in different zones.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date d = new Date(client.createTime);
                String str = sdf.format(d);
                LogUtils.e("str", str);
                mAddTime.setText("添加时间: " + str); //设置添加时间
            } catch (Exception e) {

            }
        } else if (clientInfoBean != null && clientInfoBean.code.equals("FAIL")) {
            // FAIL responses pass their descri text to TokenUtils.checkToken together with this
            // activity, instead of showing it directly.
            TokenUtils.checkToken(clientInfoBean.descri, ClientInformationActivity.this);
        }
    }

    /**
     * 打电话
     */
    @OnClick(R.id.btn_call)
    void call() {
        // Without a loaded client there is no number to dial, so the tap is ignored.
        if (client == null) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + client.contactNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 显示popupWindow
     */
    @OnClick(R.id.ib_more)
    void showPop() {
        // Each call inflates a fresh popup layout and wires its edit and delete buttons before
        // showing it.
        View view = View.inflate(this, R.layout.client_info_pop, null);
        view.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (client == null) {
                    return;
                }
                // Editing passes the loaded client's fields to RecommendClientActivity with source
                // 2, then closes this screen.
                Intent intent = new Intent(ClientInformationActivity.this, RecommendClientActivity.class);
                intent.putExtra("productId", client.productId);
                intent.putExtra("customName", client.customName);
                intent.putExtra("contactNumber", client.contactNumber);
                intent.putExtra("customRemark", client.customRemark);
                // Here poid comes from the loaded record's productOrderId, not from the intent
                // value kept in the poid field.
                intent.putExtra("poid", client.productOrderId);
                intent.putExtra("customId", client.customId);
                intent.putExtra("visible", client.visible);
                intent.putExtra("source", 2);

                startActivity(intent);
                finish();
            }
        });
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (client == null) {
                    return;
                }
                // A delete is only requested for status codes 10 or 1. The other known stages each
                // show their own explanation string and send nothing, and unknown codes do
                // nothing.
                if (client.poStatus == 10 || client.poStatus == 1) { //仅此状态可删除客户
                    //调接口删除客户
                    Request request = new Request.Builder()
                            .url("https://crm-api.example/order/v2/delCustomer?poid=" + poid)
                            .header("X-Access-Token", TokenUtils.getToken("token", ClientInformationActivity.this))
                            .build();
                    final Call call = mOkHttpClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast("删除客户失败");
                                }
                            });
                            finish();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String result = response.body().string();
                            LogUtils.e("删除客户请求成功",result);
                            DeleteClientBean deleteClientBean = JsonUtil.parseJsonToBean(result, DeleteClientBean.class);
                            // On SUCCESS the toast is posted, the broadcast is sent and the
                            // activity finishes. A null bean or any other code leaves the screen
                            // open with no message.
                            if (deleteClientBean != null && deleteClientBean.code.equals("SUCCESS")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast("删除客户成功");
                                    }
                                });
                                //发送广播
                                sendBroad();
                                finish();
                            } else if (deleteClientBean != null && deleteClientBean.code.equals("FAIL")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast("删除客户失败");
                                    }
                                });
                                finish();
                            }
                        }
                    });
                } else if (client.poStatus == 20 || client.poStatus == 2 || client.poStatus == 3) {
                    ToastUtil.showToast(getResources().getString(R.string.client_delete_feedback_one));
                } else if (client.poStatus == 30 || client.poStatus == 4) {
                    ToastUtil.showToast(getResources().getString(R.string.client_delete_feedback_two));
                } else if (client.poStatus == 40) {
                    ToastUtil.showToast(getResources().getString(R.string.client_delete_feedback_three));
                }
            }
        });

        // The third argument makes the popup focusable. With a background drawable set and outside
        // touch enabled, a tap outside the popup dismisses it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                , true);
        // 设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);

        int statusHeight = getStatusBarHeight();
        View parent = this.getWindow().getDecorView();
        // Anchored at the window's top-right corner and pushed down by the status bar height plus
        // the pixel value of 10dp, so it sits just below the status bar whatever its size.
        popupWindow.showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, 0, statusHeight + CommonUtils.dip2px(this, 10));
    }

    //发送广播
    private void sendBroad() {
        LogUtils.e("devlog","发送广播");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        // Receivers must register for exactly this action string on LocalBroadcastManager, since
        // local broadcasts only reach receivers in this app process.
        intent.setAction("com.telbenor.topsales_saas_android");
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 返回
     */
    @OnClick(R.id.ib_return)
    void back() {
        finish();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. It returns 0 when that id is
     * not found, which places the popup only 10dp below the top.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // popupWindow is null if the menu was never opened.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }
}
