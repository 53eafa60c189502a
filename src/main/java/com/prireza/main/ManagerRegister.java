/*
 * Registers the three channel managers with XAMain under numeric keys. The key 10 equals
 * UCManager.getChannelFlag().
 */
package com.prireza.main;

import com.prireza.sdks.none.NoneManager;
import com.prireza.sdks.tapdb.TapDBManager;
import com.prireza.sdks.uc.UCManager;

class ManagerRegister {
	protected ManagerRegister () { }
	protected final void registerMangerList(){
		XAMain.registerWorkManger(201, TapDBManager.sharedManager());
		XAMain.registerWorkManger(10, UCManager.sharedManager());
		XAMain.registerWorkManger(0, NoneManager.sharedManager());
	}
}
