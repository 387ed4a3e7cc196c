/*
 * Balance response; SimpleData holds balance, usable balance and total income, all as strings.
 */
package com.telbenor.topsales_saas_android.bean;

public class Moneybean {
	public String code;
	public SimpleData data;
	public static class SimpleData{
		public String balance;//账户余额
		public String usableBalance;//可用余额
		public String totalIncome;
	}

	public Object page;
	public Object descri;

}
