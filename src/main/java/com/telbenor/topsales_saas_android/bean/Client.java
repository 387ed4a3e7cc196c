/*
 * Order entry linking a customer and a product, with order status, remarks, contact number and
 * commission text.
 */
package com.telbenor.topsales_saas_android.bean;

public class Client {
	public int productOrderId;

	public int poStatus;// 状态
	public Integer productId;
	public String productName;
	public String customRemark;
	public String customName;
	public String commission;
	public String commissionDescri;
	public String contactNumber;


}
