package com.telbenor.topsales_saas_android.bean;

/**
 * Paging of a list answer: the page returned and whether another follows.
 */
public class Page {
    public int pageNum;
    public boolean hasNextPage;
}
