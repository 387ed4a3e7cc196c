/*
 * Response whose data is a single string; page is untyped.
 */
package com.telbenor.topsales_saas_android.bean;

public class PwdBean {
	public String code;
	public String descri;
	public Object page;
	public String data;
}
