/*
 * Submits a customer recommendation for a product, made of a name, phone number and remark. The
 * values are typed, prefilled from intent extras when source is 2, or picked from system contacts
 * via importContact and onActivityResult. submit checks that all three are non-empty, disables the
 * submit button and calls requestData, which builds a multipart form whose fields depend on source
 * and posts it with the stored token. On a SUCCESS response a local broadcast tells listeners that
 * orders changed. The screen finishes after any response, and a network failure re-enables the
 * button.
 */
package com.telbenor.topsales_saas_android.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.base.BaseActivity;
import com.telbenor.topsales_saas_android.bean.RecommendBean;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.JsonUtil;
import com.telbenor.topsales_saas_android.utils.LogUtils;
import com.telbenor.topsales_saas_android.utils.ToastUtil;
import com.telbenor.topsales_saas_android.utils.TokenUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RecommendClientActivity extends BaseActivity {
    private static final String TAG = "RecommendClientActivity";
    @Bind(R.id.et_clientName)
    EditText etClientName;
    @Bind(R.id.et_client_phone)
    EditText etClientPhone;
    @Bind(R.id.et_remark)
    EditText et_remark;
    @Bind(R.id.btn_import)
    Button btnImport;
    @Bind(R.id.btn_more)
    Button btn_more;
    /**
     * Rebuilt in requestData on each submit, according to source.
     */
    RequestBody requestBody;
    /**
     * Read once in initView, with -1 when the extra is absent. A value of 2 prefills the inputs
     * and sends poid and id as well; a value of 1 sends only the product and customer fields.
     */
    int source; //来源标识，决定提交的表单字段

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        source = intent.getIntExtra("source", -1);
        // Prefills the inputs for an existing entry from three string extras.
        if (source == 2) {
            String customName = intent.getStringExtra("customName");
            String contactNumber = intent.getStringExtra("contactNumber");
            String customRemark = intent.getStringExtra("customRemark");
            etClientName.setText(customName);
            etClientPhone.setText(contactNumber);
            et_remark.setText(customRemark);
        }

    }

    /**
     * 从系统获取联系人
     */
    @OnClick(R.id.btn_import)
    void importContact() {
        // Request code 1 is the only one onActivityResult handles.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    /**
     * 点击显示popw
     */
    @OnClick(R.id.iv_note)
    void showPopupWindow() {
        View view = View.inflate(this, R.layout.note_pop, null);
        // Passing true makes the popup focusable. Together with the background drawable and
        // setOutsideTouchable, this lets a tap outside dismiss it.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                , true);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        // Anchored below btnImport, with a y offset of dip2px(this, -20); a negative y offset
        // moves the popup up from the default drop-down position.
        popupWindow.showAsDropDown(btnImport, 0, CommonUtils.dip2px(this, -20));

    }

    /**
     * 页面返回
     */
    @OnClick(R.id.ib_return)
    void back() {
        finish();
    }

    /**
     * 提交数据
     */
    @OnClick(R.id.btn_more)
    void submit() {
        //商品id
        int pid = getIntent().getIntExtra("productId", -1);
        // A missing productId extra stays -1 and is sent to the server as "-1".
        LogUtils.e("推荐客户productId", pid + "");
        String name = etClientName.getText().toString().trim();
        String num = etClientPhone.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();
        // The fields are checked in order: name, then phone, then remark. The first empty one
        // shows its toast and stops the submit, so the remark is required too.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("客户姓名不能为空");
        } else if (TextUtils.isEmpty(num)) {
            ToastUtil.showToast("客户电话不能为空");
        } else if (TextUtils.isEmpty(remark)) {
            ToastUtil.showToast("备注信息不能为空");
        } else {
            //点击提交按钮，再次点击，禁止被点击
            btn_more.setClickable(false);
            requestData(name, num, remark, pid);
        }
    }

    /**
     * 请求数据
     */
    private void requestData(String name, String num, String remark, int pid) {
        // poid and customId default to -1 when their extras are absent, and are sent as the "poid"
        // and "id" fields.
        if (source == 2) {
            int poid = getIntent().getIntExtra("poid", -1);
            int customId = getIntent().getIntExtra("customId", -1);
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("poid", String.valueOf(poid))
                    .addFormDataPart("id", String.valueOf(customId))
                    .addFormDataPart("productId", String.valueOf(pid))
                    .addFormDataPart("customName", name)
                    .addFormDataPart("contactNumber", num)
                    .addFormDataPart("customRemark", remark)
                    .build();
        } else if (source == 1) {
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("productId", String.valueOf(pid))
                    .addFormDataPart("customName", name)
                    .addFormDataPart("contactNumber", num)
                    .addFormDataPart("customRemark", remark)
                    .build();
        }

        post("https://service.example/order/v2/addCustomer", TokenUtils.getToken("token", this), requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("网络异常");
                        // Re-enabled on the UI thread so the user can retry after a network error.
                        btn_more.setClickable(true);
                    }
                });


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once here and passed to the UI thread as a final string.
                final String result = response.body().string();
                LogUtils.e(TAG, result);
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parserData(result);
                        // Runs after parserData whatever the outcome, so a FAIL result also closes
                        // the screen after checkToken.
                        finish();
                    }
                });
            }
        });
    }

    /**
     * 解析数据
     */
    private void parserData(String result) {
        // The parse result is null-checked. A code other than SUCCESS or FAIL shows nothing, but
        // the screen still finishes.
        RecommendBean recommendBean = JsonUtil.parseJsonToBean(result, RecommendBean.class);
        if (recommendBean != null && recommendBean.code.equals("SUCCESS")) {
            ToastUtil.showToast("保存成功");
            //订单发生变化，发送广播
            sendBroad();
        } else if (recommendBean != null && recommendBean.code.equals("FAIL")) {
            //检查是否Token缺失等异常
            TokenUtils.checkToken(recommendBean.descri, this);
        }

    }

    /**
     * 订单有变化，发送广播
     */
    private void sendBroad() {
        LogUtils.e("tester", "发送广播");
        // LocalBroadcastManager delivers only to receivers registered with it in this app. The
        // intent carries just the action and no extras.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        intent.setAction("com.telbenor.topsales_saas_android");
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 从本地获取联系人
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the contact pick from importContact that returned RESULT_OK. data.getData()
        // is the chosen contact's URI.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            getContactPhone(cursor);
        }
    }

    private void getContactPhone(Cursor cursor) {
        // The display name is always copied into the name field. The phone number is looked up
        // only when HAS_PHONE_NUMBER is above 0.
        int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
        String contactName = cursor.getString(nameFieldColumnIndex);
        etClientName.setText(contactName);
        int phoneColumn = cursor.getColumnIndex(ContactsContract.PhoneLookup.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        if (phoneNum > 0) {
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            // Selects the contact's rows in the phone table by CONTACT_ID. Only the first row's
            // NUMBER is used and any further numbers are ignored.
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            //取第一个电话号码
            if (phones != null) {
                if (phones.moveToFirst()) {
                    int index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String phoneNumber = phones.getString(index);
                    LogUtils.e(TAG, phoneColumn + ":::" + phoneNum + ":::" + contactName + ":::" + phoneNumber);
                    etClientPhone.setText(phoneNumber);
                }
                // This cursor comes from ContentResolver.query rather than managedQuery, so it
                // must be closed here.
                if (!phones.isClosed()) {
                    phones.close();
                }
            }
        }
    }

}
