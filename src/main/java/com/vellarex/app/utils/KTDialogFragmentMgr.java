/*
 * Shows a DialogFragment tagged with its class name, adding it only when no fragment with that tag
 * is already in the manager; null arguments are ignored.
 */
package com.vellarex.app.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class KTDialogFragmentMgr {
	
	public static void show(FragmentManager fm, DialogFragment df)
	{
		if (fm == null || df == null){
			return;
		}
		
		String name = df.getClass().getName();
		FragmentTransaction ft = fm.beginTransaction();
        if (fm.findFragmentByTag(name) == null) {
        	ft.add(df, name);
        	ft.commitAllowingStateLoss();
        }
        ft.show(df);
	}
	
	
}
