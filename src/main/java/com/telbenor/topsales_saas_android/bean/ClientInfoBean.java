/*
 * Response carrying one customer order's details. Beyond the top-level Client's fields, the inner
 * Client adds customer code, flow status, maintainer id, form type and creation time.
 */
package com.telbenor.topsales_saas_android.bean;

public class ClientInfoBean {
	public String code;
	public String descri;
	public Page page;
	public Client data;

	public class Client {
		public int productOrderId;

		public int poStatus;// 订单的状态
		/**
		 * Unlike the top-level Client, productId is a primitive int here, so an absent value reads
		 * as 0.
		 */
		public int productId;
		public String productName;
		public String customRemark;
		public String customName;
		public String commissionDescri;
		public String contactNumber;
		public int visible;
		public String customCode;//客户编号
		public int status;//流转的状态
		public int salesId;//维护人id
		public int formType;//表单类型

		public int customId;
		public long createTime;//创建时间
	}
}
