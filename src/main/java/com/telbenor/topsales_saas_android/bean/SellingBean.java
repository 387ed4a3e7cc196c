/*
 * Declares only the inner Commodity: an image url and a product name.
 */
package com.telbenor.topsales_saas_android.bean;

public class SellingBean {
    public class Commodity {
        public String imageUrl;
        public String productName;
    }
}
