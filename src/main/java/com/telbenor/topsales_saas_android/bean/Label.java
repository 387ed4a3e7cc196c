package com.telbenor.topsales_saas_android.bean;

/**
 * A label in the profile's labelList; the app reads no field of it.
 */
public class Label {
}
