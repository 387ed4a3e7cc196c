/*
 * Response whose data is a single int value.
 */
package com.telbenor.topsales_saas_android.bean;

public class RecommendBean {
	public String code;
	public String descri;
	public Page page;
	public int data;
}
