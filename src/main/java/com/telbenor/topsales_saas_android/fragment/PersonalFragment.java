/*
 * Shows the user's profile page: nickname, balance and avatar fetched from the server, a
 * new-message marker read from the cache, and entries leading to the profile, wallet, message,
 * security and settings screens. Each onResume re-checks the marker and starts a new asynchronous
 * profile request whose reply is parsed on the UI thread. It also updates the title bar and tab
 * button that the hosting MainActivity owns. Profile and wallet open the login screen when no
 * token is stored, and coming back from the message screen clears the marker.
 */
package com.telbenor.topsales_saas_android.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.activity.LoginActivity;
import com.telbenor.topsales_saas_android.activity.MainActivity;
import com.telbenor.topsales_saas_android.activity.MessageRecordActivity;
import com.telbenor.topsales_saas_android.activity.ModifyPersonDataActivity;
import com.telbenor.topsales_saas_android.activity.SecurityActivity;
import com.telbenor.topsales_saas_android.activity.SettingCenterActivity;
import com.telbenor.topsales_saas_android.activity.WalletActivity;
import com.telbenor.topsales_saas_android.base.BaseFragment;
import com.telbenor.topsales_saas_android.bean.PersonInfoBeen;
import com.telbenor.topsales_saas_android.http.ImageLoaderOption;
import com.telbenor.topsales_saas_android.utils.CacheUtils;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.HttpUtil;
import com.telbenor.topsales_saas_android.utils.JsonUtil;
import com.telbenor.topsales_saas_android.utils.LogUtils;
import com.telbenor.topsales_saas_android.utils.ToastUtil;
import com.telbenor.topsales_saas_android.utils.TokenUtils;
import com.telbenor.topsales_saas_android.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.iv_personal_icon)
    RoundImageView mIvPersonIcon; //头像
    @Bind(R.id.tv_personal_name)
    TextView mUserName; //昵称
    @Bind(R.id.tv_personal_moneyless)
    TextView mPersonMoney; //余额
    @Bind(R.id.btn_personal_message)
    LinearLayout btn_personal_message; //消息记录
    @Bind(R.id.ll_security)
    LinearLayout ll_security; //密码管理
    @Bind(R.id.rl_personal_money)
    LinearLayout rl_personal_money; //余额
    @Bind(R.id.rl_personal_setting)
    LinearLayout rl_personal_setting; //设置
    @Bind(R.id.rl_person_information)
    RelativeLayout rl_person_information;//个人信息
    @Bind(R.id.messageTip)
    ImageView messageTip; //消息提示
    /**
     * Tab button from the hosting activity's layout, not from this fragment's view; onResume
     * checks it so the bottom bar matches this page.
     */
    private RadioButton mRbPersonal;


    /**
     * mRbPersonal is looked up in the activity, so the activity's layout must already contain
     * rb_personal when this runs. Every clickable entry is routed to onClick.
     */
    @Override
    protected View getSuccessView() {
        mRbPersonal = (RadioButton) getActivity().findViewById(R.id.rb_personal);
        View view = View.inflate(getActivity(), R.layout.personal, null);
        ButterKnife.bind(this, view);
        rl_person_information.setOnClickListener(this);
        btn_personal_message.setOnClickListener(this);
        rl_personal_money.setOnClickListener(this);
        rl_personal_setting.setOnClickListener(this);
        ll_security.setOnClickListener(this);
        return view;
    }

    /**
     * Starts the request and returns an empty string at once; the profile arrives later through
     * the callback. A network failure only shows a toast and leaves the values already shown.
     */
    @Override
    protected Object requestData() {

        HttpUtil.get("https://cs.example/my/myInfo",TokenUtils.getToken("token",getActivity()), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback's thread; only the parsing and the view updates
                // are posted to the UI thread.
                final String result = response.body().string();
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parserData(result);
                    }
                });
            }
        });
        return "";
    }

    /**
     * SUCCESS fills in the nickname, balance and avatar and caches headImageUrl. FAIL passes
     * descri to TokenUtils.checkToken and resets the views to a logged-out look with the default
     * icon and a zero balance. A null bean or any other code leaves the views as they are.
     */
    private void parserData(String result) {
        final PersonInfoBeen personInfoBeen = JsonUtil.parseJsonToBean(result, PersonInfoBeen.class);
        if (personInfoBeen != null && personInfoBeen.code.equals("SUCCESS")){

            mUserName.setText(personInfoBeen.data.userNickname); //用户昵称
            mPersonMoney.setText(String.valueOf(personInfoBeen.data.usableBalance)); //拥有的余额
            ImageLoader.getInstance().displayImage(personInfoBeen.data.headImageUrl, mIvPersonIcon, ImageLoaderOption.userOptions);
            CacheUtils.putString(getActivity(),"headImageUrl",personInfoBeen.data.headImageUrl);

        }else if (personInfoBeen!= null && personInfoBeen.code.equals("FAIL")){

            LogUtils.e("个人中心", personInfoBeen.descri);
            TokenUtils.checkToken(personInfoBeen.descri, getActivity());

            mIvPersonIcon.setImageResource(R.mipmap.user_icon); //用户头像
            mUserName.setText("未登录"); //用户昵称
            mPersonMoney.setText("0.00");

        }
    }
    /**
     * Shows the tip when the cached newMessage flag is true; if the flag was never written, the
     * tip stays hidden.
     */
    private void checkMessage() {
        if (CacheUtils.getBoolean(getActivity(),"newMessage",false)){
            LogUtils.e("devlog","有新消息");
            messageTip.setVisibility(View.VISIBLE);
        }else {
            messageTip.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_person_information: //个人信息

                // An empty or missing token sends the user to log in instead of the profile
                // editor; the wallet entry below uses the same check.
                if (TextUtils.isEmpty(TokenUtils.getToken("token", getActivity()))) {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent = new Intent(getActivity(), ModifyPersonDataActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_personal_money:
                if (TextUtils.isEmpty(TokenUtils.getToken("token", getActivity()))) {
                    Intent moneyIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(moneyIntent);
                } else {
                    Intent intent4 = new Intent(getActivity(), WalletActivity.class);
                    startActivity(intent4);
                }
                break;
            case R.id.btn_personal_message: //消息记录
                Intent intent2 = new Intent(getActivity(), MessageRecordActivity.class);
                // Request code 1 lets onActivityResult clear the new-message marker when the user
                // comes back.
                startActivityForResult(intent2,1);
                break;
            case R.id.ll_security: //密码管理
                Intent securityIntent = new Intent(getActivity(), SecurityActivity.class);
                // Launched with FLAG_ACTIVITY_NEW_TASK, unlike the other entries, which start
                // without extra flags.
                securityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(securityIntent);
                break;

            case R.id.rl_personal_setting: //设置
                Intent intent5 = new Intent(getActivity(), SettingCenterActivity.class);
                startActivity(intent5);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from request 1 counts as read, whatever the resultCode. The tip is hidden and
        // the cached flag set to false, so checkMessage keeps it hidden on later resumes.
        if (requestCode ==1){
            messageTip.setVisibility(View.GONE);
            CacheUtils.putBoolean(getActivity(),"newMessage",false);
        }
    }

    /**
     * Runs on every return to this page, so the profile is fetched again each time. The shared
     * title views are static fields of MainActivity and are set here for this page. The analytics
     * page start is paired with onPageEnd in onPause under the same page name.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkMessage();
        requestData();
        MainActivity.ll_common_title.setVisibility(View.VISIBLE);
        MainActivity.mPageTitle.setText("我的");
        MainActivity.ib_return.setVisibility(View.INVISIBLE);
        mRbPersonal.setChecked(true);
        MobclickAgent.onPageStart("我的");

    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的");
    }
}
