/*
 * Push message payload holding a type code, a URI and a description.
 */
package com.telbenor.topsales_saas_android.bean;

public class JPushBean{
    //推送消息的类型
    public int callType;
    public String uri;
    public String desc;
}
