/*
 * Carries one trader's performance figures as public strings, with checkData filling in display
 * defaults once the fields are set. After checkData, the fields it covers are never null.
 */
package com.gallerex.core.manager.data.social;

public class SocialPerformance {
	public String ranking;
	public String publishtime;
	public String dataupdatetime;
	public String userid;
	public String trading_acc;
	public String ur_pnl;
	public String pl_per;
	public String ytd;
	public String qtd;
	public String mtd;
	public String daily_pnl;
	public String itd;
	public String biggest_win;
	public String biggest_loss;
	public String numtrades;
	public String winratio;
	public String pnl;
	public String cash;
	public String margin;
	public String account_value;
	public String pl;

	/**
	 * Replaces null with "0" for ranking, the period figures, the biggest win and loss, numtrades,
	 * winratio, pl and pl_per, and with "" for publishtime, userid and trading_acc. Fields it does
	 * not touch, such as dataupdatetime, ur_pnl, daily_pnl, pnl, cash, margin and account_value,
	 * may still be null.
	 */
	public void checkData() {
		if (this.ranking == null) {
			this.ranking = "0";
		}
		if (this.publishtime == null) {
			this.publishtime = "";
		} else {
			// keep only the date part before the first space
			int index = this.publishtime.indexOf(' ');
			if (index >= 0) {
				this.publishtime = this.publishtime.substring(0, index);
			}
		}
		if (this.userid == null) {
			this.userid = "";
		}
		if (this.trading_acc == null) {
			this.trading_acc = "";
		}
		if (this.mtd == null) {
			this.mtd = "0";
		}
		if (this.qtd == null) {
			this.qtd = "0";
		}
		if (this.ytd == null) {
			this.ytd = "0";
		}
		if (this.itd == null) {
			this.itd = "0";
		}
		if (this.biggest_win == null) {
			this.biggest_win = "0";
		}
		if (this.biggest_loss == null) {
			this.biggest_loss = "0";
		}
		if (this.numtrades == null) {
			this.numtrades = "0";
		}
		if (this.winratio == null) {
			this.winratio = "0";
		}
		if (this.pl == null) {
			this.pl = "0";
		}
		if (this.pl_per == null) {
			this.pl_per = "0";
		}

	}
}
