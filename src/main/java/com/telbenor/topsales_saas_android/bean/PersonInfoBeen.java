/*
 * Profile response. Person carries avatar, names, balances, project and customer counts, and a
 * label list.
 */
package com.telbenor.topsales_saas_android.bean;

import java.util.List;

public class PersonInfoBeen {

	public String code;
	public String descri;
	public int page;
	public Person data;

	public class Person {
		public String headImageUrl;//头像
		public String userName;//用户名
		public String usableBalance;//可用余额
		/**
		 * Stored as a float, while usableBalance is a string.
		 */
		public float balance;//账户余额
		public int productCount;//项目数量
		public int customerCount;//客户数量
		public String userNickname;//用户昵称
		public List<Label>labelList;

	}

}
