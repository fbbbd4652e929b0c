/*
 * Declares the hooks a host implements: show popups and screens, reset the account, report fuel
 * mode, and accept a profile that takes a user name.
 */
package com.gallerex.callback;

public interface HostCallbacks {
	public void showPopupFuel();

	public void needResetAccount(boolean flag);

	public void setIMeProfile(IMeProfile info);

	public boolean isFuelMode();

	public void needShowFAQ();

	public void needShowGuide();

	public static interface IMeProfile {
		public void setUserName(String name);
	}
	
}
