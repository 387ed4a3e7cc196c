/*
 * Response whose data carries an order id and its status, both as ints.
 */
package com.telbenor.topsales_saas_android.bean;

public class StatusBean {
	public String code;
	public SimpleData data;
	public static class SimpleData{
		public int orderId;
		public int status;
	}

	public Object page;
	public String descri;
}
