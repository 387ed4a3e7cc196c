/*
 * Envelope of code, untyped data, description and page info.
 */
package com.telbenor.topsales_saas_android.bean;

public class StoreBean {
	public String code;
	public Object data;
	public String descri;
	public Page page;
}
