/*
 * Version-check response whose data holds the version code and name, the update prompt, the
 * download URL and a force-update flag.
 */
package com.telbenor.topsales_saas_android.bean;

public class AppVersionBean {
	public String code;
	public String descri;
	public int page;
	public AppVersion data;

	public class AppVersion {
		public String isForceUpdate;//是否强制升级
		public String prompt;//升级提示信息
		public int versionCode;
		public String lastVersion;
		public String downUrl;//下载地址
	}
}
