/*
 * Stand-in for ConvenientBanner's holder factory (not served): one new holder per page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
