/*
 * Response envelope in which both page and data are untyped objects.
 */
package com.telbenor.topsales_saas_android.bean;

public class DeleteClientBean {

	public String code;
	public String descri;
	public Object page;
	public Object data;
}
