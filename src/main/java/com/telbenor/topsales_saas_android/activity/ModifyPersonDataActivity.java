/*
 * Shows the user's profile (avatar, nickname, company, position) and routes each row to an editor.
 * onCreate finds the views, starts an asynchronous query of the personal info and wires the row
 * clicks. Text rows open editor screens for a result under request codes 1 to 3, and
 * onActivityResult writes the returned extra into the matching label. The avatar row offers camera
 * or gallery, hands the picked image to ImageUtils for cropping, then shows the cropped file and
 * uploads it as a multipart form. ImageUtils holds the state shared between these steps: the
 * camera uri, the crop uri and the image name.
 */
package com.telbenor.topsales_saas_android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.base.BaseActivity;
import com.telbenor.topsales_saas_android.base.BaseBean;
import com.telbenor.topsales_saas_android.bean.UserInfoBean;
import com.telbenor.topsales_saas_android.global.TopSalesApplication;
import com.telbenor.topsales_saas_android.http.ImageLoaderOption;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.ImageUtils;
import com.telbenor.topsales_saas_android.utils.JsonUtil;
import com.telbenor.topsales_saas_android.utils.LogUtils;
import com.telbenor.topsales_saas_android.utils.ToastUtil;
import com.telbenor.topsales_saas_android.utils.TokenUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ModifyPersonDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult beside the
     * ImageUtils codes in one switch, where a clashing value would not compile.
     */
    public static final int MINE_NAME =1;
    public static final int MINE_COMPANY =2;
    public static final int MINE_ZHIWEI =3;
    private TextView mZhiwei;
    private TextView mTitleName;
    private RoundedImageView mRlvUserIcon;
    private RelativeLayout mUserIcon;
    private RelativeLayout mUserName;
    private RelativeLayout mUserCompany;
    private RelativeLayout mUserZhiWei;
    /**
     * Holds the file URI string of the last cropped image, the one shown in the avatar view.
     */
    private String uri;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * icon and mRlvUserIcon both refer to riv_user_icon, so the server avatar and a newly cropped
     * one are shown in the same view.
     */
    private RoundedImageView icon;
    private TextView mCompany;
    private TextView mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_activity);
        initView();
        initNet();
        initData();
    }

    private void initView() {
        mTitleName = (TextView) findViewById(R.id.tv_page_title);
        findViewById(R.id.ib_return).setOnClickListener(this);
        mUserIcon = (RelativeLayout) findViewById(R.id.rl_user_icon);
        mUserName = (RelativeLayout) findViewById(R.id.rl_user_name);
        mUserCompany = (RelativeLayout) findViewById(R.id.rl_user_company);
        mUserZhiWei = (RelativeLayout) findViewById(R.id.rl_user_zhiwei);
        mRlvUserIcon = (RoundedImageView) findViewById(R.id.riv_user_icon);

        icon = (RoundedImageView) findViewById(R.id.riv_user_icon);
        mName = (TextView) findViewById(R.id.tv_name);
        mCompany = (TextView) findViewById(R.id.tv_company);
        mZhiwei = (TextView) findViewById(R.id.tv_zhiwei);

    }

    /**
     * Sends a GET request with the stored token in the X-Access-Token header and enqueues it, so
     * onCreate returns before the reply arrives; failures are only printed.
     */
    private void initNet() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        String token = TokenUtils.getToken("token",this);
        Request request = new Request.Builder()
                .url("https://cs.crmapp.example/my/queryPersonalInfo")
                .header("X-Access-Token",token)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on an OkHttp worker thread, so parserJson posts the view updates to
                // the UI thread itself.
                String result = response.body().string();
                LogUtils.e("查询个人信息网络请求成功", result);
                parserJson(result);

            }
        });
    }
    /**
     * Filled by parserJson from the query reply and read by addDataTOItem once the UI-thread
     * runnable runs.
     */
    private UserInfoBean userInfoBean;
    private void parserJson(String result) {
        userInfoBean = JsonUtil.parseJsonToBean(result, UserInfoBean.class);
        // Views are updated only on SUCCESS; FAIL passes the server description to the token
        // check, and any other result is ignored.
        if(userInfoBean!=null&&userInfoBean.code.equals("SUCCESS")){
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addDataTOItem();
                }
            });


        }else if(userInfoBean!=null&&userInfoBean.code.equals("FAIL")){
            TokenUtils.checkToken(userInfoBean.descri,this);
        }
    }

    private void addDataTOItem() {
        // Loads the avatar URL through the shared ImageLoader with the user options, then fills
        // the three text labels from the same data object.
        ImageLoader.getInstance().displayImage(userInfoBean.data.headImageUrl,icon,ImageLoaderOption.userOptions);
        mName.setText(userInfoBean.data.userNickname);
        mCompany.setText(userInfoBean.data.companyName);
        mZhiwei.setText(userInfoBean.data.position);
    }

    private void initData() {
        mTitleName.setText("修改个人资料");
        mUserIcon.setOnClickListener(this);
        mUserName.setOnClickListener(this);
        mUserCompany.setOnClickListener(this);
        mUserZhiWei.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_return:
                finish();
                break;
            case R.id.rl_user_icon: {
                showImagePickDialog();
                break;
            }
            case R.id.rl_user_name: {
                // Each text row passes the token and its own request code, so its result reaches
                // the matching branch of onActivityResult.
                Intent intent = new Intent(this, ModifyNickNameActivity.class);
                intent.putExtra("token", TokenUtils.getToken("token",this));
                startActivityForResult(intent,MINE_NAME);
                break;
            }
            case R.id.rl_user_company: {
                Intent intent = new Intent(this, ModifyCompanyNameActivity.class);
                intent.putExtra("token",  TokenUtils.getToken("token",this));
                startActivityForResult(intent,MINE_COMPANY);
                break;
            }
            case R.id.rl_user_zhiwei: {
                Intent intent = new Intent(this, ModifyPositionActivity.class);
                intent.putExtra("token", TokenUtils.getToken("token",this));
                startActivityForResult(intent,MINE_ZHIWEI);
                break;
            }
        }
    }

    public void showImagePickDialog() {
        String title = "获取图片方式";
        String[] choices = new String[]{"拍照", "从手机中选择"};
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                ImageUtils.openCameraImage(ModifyPersonDataActivity.this);
                                break;
                            case 1:
                                ImageUtils.openLocalImage(ModifyPersonDataActivity.this);
                                break;
                        }
                    }
                })
                .setNegativeButton("返回", null)
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照或者从手机中选择摄/选中后进行剪切
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case MINE_NAME:
                    // The key matches the extra the nickname screen puts; an empty or missing
                    // value leaves the label unchanged.
                    String mName1 = data.getStringExtra("NAME");
                    if(!TextUtils.isEmpty(mName1)){
                        mName.setText(""+mName1);
                    }
                    break;
                case MINE_COMPANY:
                    String mCompany1 = data.getStringExtra("COMPANY");
                    if(!TextUtils.isEmpty(mCompany1)){
                        mCompany.setText(""+mCompany1);
                    }
                    break;
                case MINE_ZHIWEI:
                    String mZhiwei1 = data.getStringExtra("ZHIWEI");
                    if(!TextUtils.isEmpty(mZhiwei1)){
                        mZhiwei.setText(""+mZhiwei1);
                    }
                    break;
                // Camera result: the photo is found through the uri ImageUtils stored when it
                // opened the camera, not through the intent.
                case ImageUtils.GET_IMAGE_BY_CAMERA:
                    if (ImageUtils.imageUriFromCamera != null) {
                        ImageUtils.cropImage(this, ImageUtils.imageUriFromCamera);
                    }
                    break;
                // Gallery result: the chosen image's uri comes in the intent data and goes to the
                // same crop step.
                case ImageUtils.GET_IMAGE_FROM_PHONE:
                    if (data != null && data.getData() != null) {
                        ImageUtils.cropImage(this, data.getData());
                    }
                    break;
                // Crop result: ImageUtils.cropImageUri points at the cropped file, which is shown
                // and then uploaded; this is the only branch that calls upLoadUserIcon.
                case ImageUtils.CROP_IMAGE:
                    if (ImageUtils.cropImageUri != null) {
                        uri = "file:///"+ImageUtils.getPath(TopSalesApplication.getContext(), ImageUtils.cropImageUri);
                        ImageLoader.getInstance().displayImage(uri, mRlvUserIcon, ImageLoaderOption.userOptions);
                        //上传到服务器
                        String imageName = ImageUtils.imageName;
                        String imagePath = ImageUtils.getPath(TopSalesApplication.getContext(), ImageUtils.cropImageUri);
                        LogUtils.e("Modifypersondata",imagePath);
                        int endIndex = imagePath.lastIndexOf("/");
                        imagePath.substring(endIndex+1,imagePath.length());
                        File file = new File(imagePath);

                        upLoadUserIcon(imageName,file);
                    }
                    break;
            }
        }

    }

    /**
     * Posts a multipart form with the image name and the file bytes as image/png, authorized by
     * the token header. A reply that cannot be parsed or lacks code SUCCESS is routed into
     * onFailure with the body as the message, so network and server errors show the same toast.
     * Success shows nothing more, because the cropped image is already on screen.
     */
    private void upLoadUserIcon(String imageName, File file) {
        OkHttpClient client = new OkHttpClient();
        // form 表单形式上传
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("fileName", imageName)
                .addFormDataPart("file", imageName, RequestBody.create(MEDIA_TYPE_PNG, file));
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url("https://cs.crmapp.example/my/updateHeadImage")
                .header("X-Access-Token", TokenUtils.getToken("token",this))
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("头像上传失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                BaseBean baseBean = JsonUtil.parseJsonToBean(result, BaseBean.class);
                if (baseBean == null || !"SUCCESS".equals(baseBean.code)) {
                    onFailure(call, new IOException(result));
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page name is passed to onPageEnd in onPause as well, so the analytics start and end
        // calls pair up.
        MobclickAgent.onPageStart("我的-修改资料");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的-修改资料");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
