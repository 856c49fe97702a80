/*
 * Holds one ATM PIN record as plain data. Each field is read and written only through its own
 * accessor pair, with no checks or derived values. Until a setter runs, fields keep Java defaults:
 * null for the PIN and dates, 0 for the id, attempt count and state. It extends Entity, so it can
 * go wherever that base type is expected.
 */
package ibbl.mcash.entities;

import ibbl.mcash.bean.Entity;

import java.util.Date;

public class MWalletATMProfile extends Entity {

	private long atmProfileId;
	private String atmPin;
	private Date  creationDate;
	private Date  expiryDate;
	private Date  lastAttemptTime;
	private Date  lastUpdated;
	/**
	 * Starts at 0 and changes only through setPinAttempt; this class keeps no limit and does not
	 * count attempts itself.
	 */
	private int pinAttempt;
	private int state;
	public String getAtmPin() {
		return atmPin;
	}
	public void setAtmPin(String atmPin) {
		this.atmPin = atmPin;
	}
	public long getAtmProfileId() {
		return atmProfileId;
	}
	public void setAtmProfileId(long atmProfileId) {
		this.atmProfileId = atmProfileId;
	}
	public Date getCreationDate() {
		return creationDate;
	}
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
	public Date getExpiryDate() {
		return expiryDate;
	}
	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}
	public Date getLastAttemptTime() {
		return lastAttemptTime;
	}
	public void setLastAttemptTime(Date lastAttemptTime) {
		this.lastAttemptTime = lastAttemptTime;
	}
	public Date getLastUpdated() {
		return lastUpdated;
	}
	public void setLastUpdated(Date lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
	public int getPinAttempt() {
		return pinAttempt;
	}
	public void setPinAttempt(int pinAttempt) {
		this.pinAttempt = pinAttempt;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	
	
}
