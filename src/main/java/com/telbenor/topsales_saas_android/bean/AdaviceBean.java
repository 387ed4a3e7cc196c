/*
 * Response envelope with code, description, page info and an untyped data payload.
 */
package com.telbenor.topsales_saas_android.bean;

public class AdaviceBean {
	public String code;
	public String descri;//描述
	public Page page;
	public Object data;

}
