/*
 * Logout response envelope with an untyped data payload.
 */
package com.telbenor.topsales_saas_android.bean;

public class LoginOutBean {
	public String code;
	public String descri;
	public Page page;
	public Object data;

}
