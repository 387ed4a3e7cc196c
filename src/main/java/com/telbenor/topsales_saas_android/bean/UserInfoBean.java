/*
 * User info response; DataInfo holds nickname, avatar URL, user name, company name and position.
 */
package com.telbenor.topsales_saas_android.bean;

public class UserInfoBean {

	public String code;
	public String descri;
	public Object page;
	public DataInfo data;

	public static class DataInfo {

		public String userNickname;
		public String headImageUrl;
		public String userName;
		public String companyName;
		public String position;
	}
}
