/*
 * Message with a title, a time and content, all kept as strings.
 */
package com.telbenor.topsales_saas_android.bean;

public class MessageBean {
	public String title;
	public String time;
	public String content;
}
