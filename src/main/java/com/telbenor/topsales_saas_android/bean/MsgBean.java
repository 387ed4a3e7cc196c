/*
 * Holds a single time value as a string.
 */
package com.telbenor.topsales_saas_android.bean;

public class MsgBean {

	public String time;
}
