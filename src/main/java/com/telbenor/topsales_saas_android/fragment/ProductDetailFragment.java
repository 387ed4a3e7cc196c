/*
 * Shows one product's details inside CommodityDetailsActivity. getSuccessView inflates and binds
 * the layout and reads the product id from the host activity. requestData fetches the product with
 * a blocking GET, keeps the parsed info in commInfomation and posts refreshUI, which fills the
 * banner, text fields, medal rows and prices. The click handlers read commInfomation to open the
 * recommend and picture-detail screens, and onResume/onPause start and stop banner auto paging
 * along with analytics page tracking.
 */
package com.telbenor.topsales_saas_android.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.activity.CommodityDetailsActivity;
import com.telbenor.topsales_saas_android.activity.CommodityPicDetailActivity;
import com.telbenor.topsales_saas_android.activity.RecommendClientActivity;
import com.telbenor.topsales_saas_android.base.BaseFragment;
import com.telbenor.topsales_saas_android.bean.CommodityBean;
import com.telbenor.topsales_saas_android.global.TopSalesApplication;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.HttpUtil;
import com.telbenor.topsales_saas_android.utils.JsonUtil;
import com.telbenor.topsales_saas_android.utils.LogUtils;
import com.telbenor.topsales_saas_android.utils.NetImageHolderView;
import com.telbenor.topsales_saas_android.utils.TokenUtils;
import com.telbenor.topsales_saas_android.view.CustomTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ProductDetailFragment extends BaseFragment {

    private final String TAG = "ProductDetailFragment";
    /**
     * Read from the host activity in getSuccessView and appended to the query URL in requestData,
     * so it only holds a real id once getSuccessView has run.
     */
    private long productId;
    private ArrayList<String> images;
    /**
     * Filled by a SUCCESS response; every show method and both click handlers read it.
     */
    private CommodityBean.CommodityInfo commInfomation;
    @Bind(R.id.tv_commodity_title)
    TextView mCommodityTitle;
    @Bind(R.id.tv_commodity_des)
    TextView mCommodityDes;
    @Bind(R.id.viewpager_bigimage_change)
    ConvenientBanner convenientBanner;
    @Bind(R.id.tv_bonus_des)
    TextView tv_bonus_des;
    @Bind(R.id.tv_more_information)
    TextView tv_more_information;
    @Bind(R.id.tv_sales_help)
    TextView tv_sales_help;
    @Bind(R.id.tv_markert_min)
    TextView mMarketMin;
    @Bind(R.id.tv_market_max)
    TextView mMarketMax;
    @Bind(R.id.tv_platform_min)
    TextView mPlatformMin;
    @Bind(R.id.tv_platform_max)
    TextView mPlatformMax;
    @Bind(R.id.ll_commodity_table)
    LinearLayout ll_commodity_table;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;

    @Override
    protected View getSuccessView() {
        View view = View.inflate(TopSalesApplication.getContext(), R.layout.commodity_details, null);
        ButterKnife.bind(this, view);
        // The cast requires the fragment to be hosted by CommodityDetailsActivity; any other host
        // throws ClassCastException here.
        productId = ((CommodityDetailsActivity) getActivity()).getProductID();
        return view;
    }


    @Override
    protected Object requestData() {
        // The product id and the stored token go into a blocking GET, and the raw response is
        // logged before parsing.
        String commidityResult = HttpUtil.synchronizeGet("https://api.example/product/queryInfo?productId=" + productId, TokenUtils.getToken("token", getActivity()));
        LogUtils.e(TAG, commidityResult);
        CommodityBean commodityBean = JsonUtil.parseJsonToBean(commidityResult, CommodityBean.class);
        // Only a SUCCESS code stores the data and schedules the UI refresh; a null bean from an
        // unparseable response, or any code other than SUCCESS or FAIL, falls through and is
        // simply returned.
        if (commodityBean != null && commodityBean.code.equals("SUCCESS")) {
            commInfomation = commodityBean.data;
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The more-information link is hidden when the product has no picture-detail
                    // URL, so moreInformation is only reachable with a non-empty URL.
                    if (TextUtils.isEmpty(commInfomation.graphicIntroductionUrl)) {
                        tv_more_information.setVisibility(View.GONE);
                    }
                    refreshUI();
                }
            });
        } else if (commodityBean != null && commodityBean.code.equals("FAIL")) {
            // On FAIL, commInfomation is left as it was and refreshUI is not posted; the response
            // description goes to the token check first.
            TokenUtils.checkAndRemoveToken(commodityBean.descri, getActivity());
            contentPage.loadDateAndRefreshView();
        }

        return commodityBean;
    }

    /***
     * 展示商品详情界面需要的数据
     */
    private void refreshUI() {
        // Each show method reads commInfomation, so this must only run after a SUCCESS response
        // has set it.
        showBannerInfo();
        showCommodityInfo();
        showCommodityMedal();
        showCommodityPrice();
    }

    /**
     * 展示商品轮播图数据
     */
    private void showBannerInfo() {
        // The banner height follows the screen width so the images keep a fixed ratio: a 1080 px
        // wide display gives 1080 / 1.286 ≈ 839.8, which the int cast truncates to 839 px.
        float height = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 1.286f;
        ViewGroup.LayoutParams layoutParams = convenientBanner.getLayoutParams();
        layoutParams.height = (int) height;
        convenientBanner.setLayoutParams(layoutParams);

        images = commInfomation.imageList;

        // The same images list is passed to each NetImageHolderView the creator builds and to
        // setPages as the page data.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new NetImageHolderView(images);
            }
        }, images);
    }

    /**
     * 展示商品标题、描述、提成说明、销售帮助
     */
    private void showCommodityInfo() {
        mCommodityTitle.setText(commInfomation.productName);
        mCommodityDes.setText(commInfomation.descri);
        tv_bonus_des.setText(commInfomation.commissionDescri);
        tv_sales_help.setText(commInfomation.salseGuide);
    }

    /**
     * 展示勋章信息
     */
    private void showCommodityMedal() {
        if (commInfomation.medals != null) {
            ArrayList<String> medalsList = commInfomation.medals;
            // Medals are laid out two per row by stepping i by 2: with three medals, i = 0 makes a
            // row with medals 0 and 1, and i = 2 makes a row with medal 2 and an empty second text
            // view.
            for (int i = 0; i <= medalsList.size() - 1; i = i + 2) {
                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setPadding(0, CommonUtils.dip2px(getActivity(), 10f), 0, CommonUtils.dip2px(getActivity(), 10f));
                // One params object is shared by both text views with equal weight, so each takes
                // half the row.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.gravity = Gravity.CENTER_VERTICAL;
                param.weight = 2f;
                // The icon is given bounds from its minimum size because setCompoundDrawables
                // draws nothing without explicit bounds; one drawable instance serves both text
                // views in the row.
                Drawable product_medal = getResources().getDrawable(R.mipmap.product_icon_medal);
                product_medal.setBounds(0, 0, product_medal.getMinimumWidth(), product_medal.getMinimumHeight());

                CustomTextView textView1 = new CustomTextView(getActivity());
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                textView1.setTextColor(Color.parseColor("#999999"));
                textView1.setCompoundDrawables(product_medal, null, null, null);
                textView1.setCompoundDrawablePadding(12);
                textView1.setText(medalsList.get(i));

                CustomTextView textView2 = new CustomTextView(getActivity());
                // textView2 is still added when there is no second medal, so a lone medal keeps
                // half the width instead of stretching across the row.
                if (i + 1 < medalsList.size()) {
                    textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    textView2.setTextColor(Color.parseColor("#999999"));
                    textView2.setCompoundDrawables(product_medal, null, null, null);
                    textView2.setCompoundDrawablePadding(12);
                    textView2.setText(medalsList.get(i + 1));
                }


                linearLayout.addView(textView1, param);
                linearLayout.addView(textView2, param);
                ll_commodity_table.addView(linearLayout);
            }
        } else {
            // Only a null list hides the table; an empty list leaves it visible with no rows.
            ll_commodity_table.setVisibility(View.GONE);
        }
    }

    /**
     * 展示商品的价格
     */
    private void showCommodityPrice() {
        mMarketMin.setText("" + commInfomation.marketPriceSmall);
        mMarketMax.setText("" + commInfomation.marketPriceBig);
        // Three cases by preferential price. If small > 0 and small >= big, one price is shown
        // (99/99 shows 99, 120/100 shows 120) and tv2 and tv3 are hidden. If small > 0 and small <
        // big, a range is shown (50/80). If small <= 0, 免费 goes in the max field and the min field
        // and tv1 to tv3 are hidden.
        if (commInfomation.preferentialPriceSmall > 0 && commInfomation.preferentialPriceSmall >= commInfomation.preferentialPriceBig) {
            mPlatformMin.setText("" + commInfomation.preferentialPriceSmall);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
        } else if (commInfomation.preferentialPriceSmall > 0 && commInfomation.preferentialPriceSmall < commInfomation.preferentialPriceBig) {
            mPlatformMin.setText("" + commInfomation.preferentialPriceSmall);
            mPlatformMax.setText("" + commInfomation.preferentialPriceBig);
        } else {
            mPlatformMax.setText("免费");
            mPlatformMin.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
        }
    }


    /**
     * 推荐商品
     */
    @OnClick(R.id.recommend)
    void recommend() {
        Intent intent = new Intent(getActivity(), RecommendClientActivity.class);
        // The id comes from the loaded data, not from the productId field, and source is fixed at
        // 1.
        intent.putExtra("productId", commInfomation.productId);
        LogUtils.e("产品详情productId", "" + commInfomation.productId);
        intent.putExtra("source", 1);
        startActivity(intent);
    }

    /**
     * 商品图文详情
     */

    @OnClick(R.id.tv_more_information)
    void moreInformation() {
        Intent commodityPicDetailIntent = new Intent(getActivity(), CommodityPicDetailActivity.class);
        // The picture-detail screen receives the URL plus the product's id, name, description and
        // head image.
        commodityPicDetailIntent.putExtra("graphicIntroductionUrl", commInfomation.graphicIntroductionUrl);
        commodityPicDetailIntent.putExtra("pid", commInfomation.productId);
        commodityPicDetailIntent.putExtra("pidName", commInfomation.productName);
        commodityPicDetailIntent.putExtra("pidContent", commInfomation.descri);
        commodityPicDetailIntent.putExtra("companyPic", commInfomation.headImageUrl);
        startActivity(commodityPicDetailIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("机会-产品详情");
        // convenientBanner is null until the layout is bound, so auto paging only starts once the
        // view exists; pages then turn every 3500 ms.
        if (convenientBanner != null) {
            //开始自动翻页
            convenientBanner.startTurning(3500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end tracking pairs with the page-start call in onResume under the same page name,
        // and paging stops so the banner does not keep turning while the fragment is paused.
        MobclickAgent.onPageEnd("机会-产品详情");
        if (convenientBanner != null) {
            //停止自动翻页
            convenientBanner.stopTurning();
        }
    }
}
