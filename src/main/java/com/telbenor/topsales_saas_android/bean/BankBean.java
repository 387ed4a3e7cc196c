/*
 * Response whose data is a string-to-string map; page is a plain string.
 */
package com.telbenor.topsales_saas_android.bean;

import java.util.Map;

public class BankBean {
	public String code;
	public String descri;
	public String page;
	public Map<String, String> data;
}
