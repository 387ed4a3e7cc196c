/*
 * Registration response envelope with an untyped data payload.
 */
package com.telbenor.topsales_saas_android.bean;

public class RegistBean {
    public String code;
    public String descri;//描述
    public Page page;
    public Object data;

}
