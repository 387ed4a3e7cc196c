/*
 * Mutable holder for the current fragment's name; it is null until set.
 */
package com.telbenor.topsales_saas_android.bean;

public class CurrentFragment {
	private String currentFragmentName;

	public void setCurrentFragmentName(String currentFragmentName) {
		this.currentFragmentName = currentFragmentName;
	}
	public String getCurrentFragmentName(){
		return currentFragmentName;
	}
}
