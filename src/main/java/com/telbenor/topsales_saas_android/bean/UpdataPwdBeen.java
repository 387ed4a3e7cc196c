/*
 * Password-update response envelope with an untyped data payload.
 */
package com.telbenor.topsales_saas_android.bean;

public class UpdataPwdBeen {
	public String code;
	public Object data;
	public String descri;
	public Page page;
}
