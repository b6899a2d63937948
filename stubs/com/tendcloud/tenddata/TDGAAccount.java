/*
 * Stand-in for TalkingData's account (com.tendcloud.tenddata.TDGAAccount), which is not served by
 * any registry. It keeps and logs what it is given.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {

	/**
	 * Only REGISTERED is defined here, whereas TalkingData's AccountType also lists other kinds of
	 * account, such as ANONYMOUS.
	 */
	public enum AccountType {
		REGISTERED
	}

	private static TDGAAccount current;

	private final String accountId;
	private AccountType accountType;
	private String accountName;
	private String gameServer;
	private int level;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		current = new TDGAAccount(accountId);
		current.log();
		return current;
	}

	public void setAccountType(AccountType accountType) {
		this.accountType = accountType;
		log();
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
		log();
	}

	public void setGameServer(String gameServer) {
		this.gameServer = gameServer;
		log();
	}

	public void setLevel(int level) {
		this.level = level;
		log();
	}

	private void log() {
		Log.i(TalkingDataGA.TAG, "account " + accountId + " type=" + accountType + " name=" + accountName
				+ " server=" + gameServer + " level=" + level);
	}
}
