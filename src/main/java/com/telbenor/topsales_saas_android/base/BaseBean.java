/*
 * Response envelope holding a status code, description, page info and untyped data.
 */
package com.telbenor.topsales_saas_android.base;

import com.telbenor.topsales_saas_android.bean.Page;

/**
 * 对外的Json自定义格式
 */
public class BaseBean {

    public String code;
    public String descri;
    public Page page;
    public Object data;
}
