/*
 * Customer list response grouped by product. Each ProductBean carries product info, status and
 * sales id, plus a list of ClientBean entries with customer code, name, remark, phone, commission
 * and order status.
 */
package com.telbenor.topsales_saas_android.bean;

import java.util.ArrayList;
import java.util.List;

public class CustomersBean {

	public String code;
	public String descri;
	public Page page;
	public List<ProductBean> data;

	public class ProductBean {

		public String productName;
		public int productId;//项目id
		public String commissionDescri;
		public int status;//状态
		public int salesId;
		public ArrayList<ClientBean> customerFormBeanList;

		public class ClientBean {
			public String customCode;//客户编号
			public String customName;//客户名字
			public String customRemark;//客户备注
			public String contactNumber;//客户电话
			public String commission;//佣金
			public int poStatus;//订单的状态
			public int productOrderId;

			public int customId;
		}
	}
}
