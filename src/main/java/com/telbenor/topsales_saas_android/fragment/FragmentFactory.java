/*
 * Maps a page position from 0 to 5 to a new fragment of the matching type. Each call creates a
 * fresh fragment, and any other position returns null.
 */
package com.telbenor.topsales_saas_android.fragment;

import android.support.v4.app.Fragment;

public class FragmentFactory {
	public static Fragment create(int position){
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new HomeFragment1();
			break;
		case 1:
			fragment = new ClientManagerFragment();
			break;
		case 2:
			fragment = new PersonalFragment();
			break;
		case 3:
			fragment = new ClientAllFragment();
			break;
		case 4:
			fragment = new ProcessingFragment();
			break;
		case 5:
			fragment = new CompletedFragment();
			break;
		}
		return fragment;
	}
}
