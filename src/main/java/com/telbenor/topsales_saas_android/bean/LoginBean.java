/*
 * Login response whose data carries user names, id, phone number, session token and a separate
 * name-and-password pair.
 */
package com.telbenor.topsales_saas_android.bean;

public class LoginBean {

	public String code;
	public String descri;
	public int page;
	public Info data;

	public class Info {

		public String userNickname;
		public String uid;
		public String emPwd;
		public String emName;
		public String userName;
		public String token;
		public String telephone;

	}
}
