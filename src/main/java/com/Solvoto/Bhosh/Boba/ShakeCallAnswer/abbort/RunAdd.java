/*
 * Keeps a context and implements Runnable; run and onBackPress have empty bodies.
 */
package com.Solvoto.Bhosh.Boba.ShakeCallAnswer.abbort;

import android.content.Context;

public class RunAdd implements Runnable{
	Context context ;
	
	public RunAdd(Context context) {
		this.context=context;
	}
	
	public void run() {
	}
	
	public void onBackPress()
	{
		
	}
}
