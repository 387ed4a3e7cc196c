/*
 * Response whose data carries only a sales id.
 */
package com.telbenor.topsales_saas_android.bean;

public class CountBean {
	public String code;
	public String descri;
	public Page page;
	public SalesBean data;

	public class SalesBean {
		public int salesId;
	}
}
