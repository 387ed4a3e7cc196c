/*
 * Home screen response. Its data pairs a sales report (ranking, customer counts, total money and
 * ranking images) with a list of products showing name, commission text and image.
 */
package com.telbenor.topsales_saas_android.bean;

import java.math.BigDecimal;
import java.util.List;

public class HomeBean {

	public String code;
	public String descri;
	public Page page;

	public HomeDataBean data;


	public class HomeDataBean {

		public SalesReportBean salesReport;
		public List<ProductsBean> products;


	}

	public class ProductsBean {

		public Integer productId;
		public String productName;
		public String commissionDescri;
		public String imageUrl;
		public Integer firstImageId;

	}

	public class SalesReportBean {

		public Integer salesId;
		public Integer completeCustomers;
		/**
		 * BigDecimal keeps the money total free of floating-point rounding.
		 */
		public BigDecimal allMoney;
		public String salesName;
		public Integer currentRanking;
		public Integer allSales;
		public Integer allCustomers;
		public Integer progressCustomers;
		public List<String> rankingImgs;
	}
}
