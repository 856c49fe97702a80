/*
 * Data holder pairing an account number with a wallet, serialized by XStream as CbsAccount. It
 * stores two ids, two number strings, activation and closing dates and an int status, and each
 * accessor reads or writes its field directly.
 */
package ibbl.mcash.entities;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import ibbl.mcash.bean.Entity;

import java.util.Date;

@XStreamAlias(value="CbsAccount")
public class CbsAccountBean extends Entity{
	private long accountID;
	private String cbsAccountNo;
	/**
	 * The Date fields are stored by reference, so a caller that later mutates the Date it passed
	 * also changes this bean's value; null means unset.
	 */
	private Date activationDate;
	private Date closingDate;
	private int status;
	private String walletNo;
	private long walletID;
	
	public long getAccountID() {
		return accountID;
	}
	public void setAccountID(long accountID) {
		this.accountID = accountID;
	}
	public Date getActivationDate() {
		return activationDate;
	}
	public void setActivationDate(Date activationDate) {
		this.activationDate = activationDate;
	}

	public String getCbsAccountNo() {
		return cbsAccountNo;
	}
	public void setCbsAccountNo(String cbsAccountNo) {
		this.cbsAccountNo = cbsAccountNo;
	}
	public Date getClosingDate() {
		return closingDate;
	}
	public void setClosingDate(Date closingDate) {
		this.closingDate = closingDate;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public long getWalletID() {
		return walletID;
	}
	public void setWalletID(long walletID) {
		this.walletID = walletID;
	}
	public String getWalletNo() {
		return walletNo;
	}
	public void setWalletNo(String walletNo) {
		this.walletNo = walletNo;
	}
}
