/*
 * Product detail response. CommodityInfo holds location, price ranges, commission, bonus, images,
 * medals, sales counts and a favourite flag, plus nested lists of sales advisers (UserBuySimple)
 * and buyer evaluations (UserBuy).
 */
package com.telbenor.topsales_saas_android.bean;

import java.util.ArrayList;
import java.util.List;

public class CommodityBean {
	public String code;
	public String descri;
	/**
	 * Here page is a string, unlike the Page object used by several other envelopes.
	 */
	public String page;
	public CommodityInfo data;

	public class CommodityInfo {
		public String provinceId;
		public int cityId;
		public String productName;
		public int productId;
		public String introduction;//说明
		public String label;
		public String companyName;
		public String companyProvinceName;
		public String companyCityName;
		public String contactInformation;

		public ArrayList<String> medals;//勋章icon
		public int salesCount;
		public double commission;
		/**
		 * Each price comes as a Small/Big pair, the low and high ends of a range.
		 */
		public double preferentialPriceSmall;//最小优惠价
		public double preferentialPriceBig;
		public double marketPriceSmall;
		public double marketPriceBig;
		public String headImageUrl;
		public String cityName;
		public int bonus;//奖金
		public ArrayList<String> imageList;
		public String graphicIntroductionUrl;
		public List<UserBuySimple> salesList;//销售顾问列表
		public int surplusCount;
		public boolean favorite;
		public int isOrderReceving;
		public String salseGuide;//销售指南

		public List<UserBuy> evaluationList;
		/**
		 * A description inside the payload, separate from the envelope's descri.
		 */
		public String descri;
		public int evaluation;//评价
		public String commissionDescri;
		public Integer salesId;
		public int commissionStatus;//返佣状态
		public int totalCount;

		/**
		 * Inner classes are non-static, so each instance belongs to a CommodityInfo.
		 */
		public class UserBuySimple {
			public String headImageUrl;
			public String userName;
			public int salesUserId;
		}

		public class UserBuy {
			public String headImageUrl;
			public String userName;
			public String evaluation;
			public String createTime;
			public String descri;
		}
	}
}
