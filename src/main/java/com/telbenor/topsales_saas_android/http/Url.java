package com.telbenor.topsales_saas_android.http;

/**
 * Title: Url  地址<br/>
 * Description: 正式版，接口<br/>
 */
public interface Url {
    //接口地址
    String SERVICE_HOST = "https://api.shopdemo.example/"; //公网

    String Banner = SERVICE_HOST + "banner/queryList";

    /**
     * 手机号码验证码获取
     * <p/>
     * POST
     */
    String VALIDATE = SERVICE_HOST + "sms/validateCode";

    //注册接口
    String USER_REGIST = SERVICE_HOST + "sales/register";
    String UPDATE_TELEPHONE = SERVICE_HOST + "sales/updateTelephone";
    //登录接口
    String USER_LOGIN = SERVICE_HOST + "sales/loginfss";
    String USER_LOGOUT = SERVICE_HOST + "sales/logout";
    String PRODUCT_CLASSIFICATION = SERVICE_HOST + "productClassification/queryProductCountForPC";
    String QueryStoreList = SERVICE_HOST + "favorite/queryList";
    //我的界面 收藏数
    String QueryStoreCount = SERVICE_HOST + "favorite/queryCount";
    //收藏  /解除收藏
    String Store = SERVICE_HOST + "favorite/save";
    String CancelStore = SERVICE_HOST + "favorite/del";

    //首页推荐产品信息
    String SaasHomeProduct = SERVICE_HOST + "product/homeForSaas";
    //查询 客户信息查询
    String QueryInfo = SERVICE_HOST + "order/v2/queryInfo";
    //客户列表
    String QueryCustomers = SERVICE_HOST + "order/v2/queryCustomers";
    //客户信息 查询接口
    String PERSONAL_INFO_QUERY = SERVICE_HOST + "my/queryPersonalInfo";
    //修改密码
    String UPDATE_PASSWORD = SERVICE_HOST + "sales/updatePassword";
    //客户信息更新接口
    String PERSONAL_INFO_UPDATE = SERVICE_HOST + "my/updatePersonalInfo";
    //检查更新
    String CHECK_UPDATE = SERVICE_HOST + "version/saasCheck";
    //商品查询  查看分享平台 商品信息
    String COMMODITY_INFO = SERVICE_HOST + "product/queryInfo";
    //商品查询  包括平台商品，自销商品，  我的收藏 商品		type 1 【主推，平台】    2  【自销】 3【我推荐】 4【我收藏】
    String COMMODITY_SELLING = SERVICE_HOST + "product/selling";
    //售前接口  点击 详情页面 我要卖 按钮     卖 按钮 成功后继续 当前页面
    String PRESELL = SERVICE_HOST + "order/preSell";
    //购买接口  点击 成功后，跳转 支付页面
    String ADDUSER = SERVICE_HOST + "order/add";
    //是否卖该商品
    String SELLSTATUS = SERVICE_HOST + "order/sellStatus";
    //出售中 商品 loadtype 	1. 出售中   2 已完成 3 待接单 4 完成待评价 5待审核
    String COMMODITY_PROCESS = SERVICE_HOST + "order/selling";
    //获取银行 parError getBank
    String GETBACK = SERVICE_HOST + "parameter/getBank";
    String GETBANK = SERVICE_HOST + "parameter/getBank";
    //去评价 evaluate
    String EVALUATE = SERVICE_HOST + "product/queryEvaluation";
    //接单 orderStatus即5状态 acceptId 出售ID
    String JIEDAN = SERVICE_HOST + "order/accept";
    //评论 evaluation loadType 1 出售中 2 已完成
    String EVALUATION = SERVICE_HOST + "order/evaluation";
    //客户信息历史 购买记录  disposeStatus 5待审核/6已退款
    String CUSTOMERHISTORY = SERVICE_HOST + "order/customerHistory";
    //个人头像更更新
    String HEAD_IMAGE_UPDATE = SERVICE_HOST + "my/updateHeadImage";
    //在线时长
    String OnlineReport = SERVICE_HOST + "stats/onlineReport";
    //意见反馈
    String FEEDBACK = SERVICE_HOST + "suggest/feedback";
    //收入  pageNum 1 pageSize 15  wallet 收入 withdrawing 待提现金额 userAmount 累计提现 income pagerecordsdemo
    String INCOME = SERVICE_HOST + "my/income";

    //收入明细  orderStatus5是审核中  6是已退款 123 就是等待提现 4是已提现
    //incrementAmount未集成金额 withdrawingType 0 一键审核 1单笔审核
    String INCOME_RECORD = SERVICE_HOST + "my/incomeDetail";
    //提现
    String WITHDRAWCASH = SERVICE_HOST + "my/withdrawCash";

    //授权开店
    String QueryCustomersForConsultation = SERVICE_HOST + "order/v2/queryCustomersForConsultation";

    String QueryGrant = SERVICE_HOST + "sales/queryGrant";
    //推荐用户
    String RecommendCustumers = SERVICE_HOST + "order/v2/addCustomer";

    String DelCustomer = SERVICE_HOST + "order/v2/delCustomer";

    //首页停售产品和公告接口  type 1 停售 2 公告
    String StopSell = SERVICE_HOST + "order/stopSellProduct";
    String ADDRECOMMEND = SERVICE_HOST+"sales/addRecommend";
    String QUERYRECOMMEND = SERVICE_HOST+"sales/queryRecommend";
    String CHECKPSW = SERVICE_HOST+"sales/checkPassword";
    String QUERY_SALERYUSER = SERVICE_HOST+"product/querySalesUser";
    String RESETPWD = SERVICE_HOST+"sales/resetPassword";
    String UPDATECOMMEND = SERVICE_HOST+"sales/updateRecommendStatus";
    String CHECKVALIDATE = SERVICE_HOST+"sales/checkValidateCode";
}
