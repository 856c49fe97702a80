/*
 * Data holder for one wallet's split of amounts into salary, government allowance, foreign
 * remittance and misc, plus an id and a free-text note, serialized by XStream as CustomerPocket.
 * No total is computed here; the four doubles are independent fields that each start at 0 and
 * accept any value.
 */
package ibbl.mcash.entities;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import ibbl.mcash.bean.Entity;

@XStreamAlias(value="CustomerPocket")
public class CustomerPocketsPO extends Entity{

	private long pocketId;
	/**
	 * walletNo is a plain string; nothing here ties it to a wallet object.
	 */
	private String walletNo;
	private double salary;
	private double govtAllowance;
	private double foreignRemittance;
	private double misc;
	private String note;
	
	
	public double getForeignRemittance() {
		return foreignRemittance;
	}
	public void setForeignRemittance(double foreignRemittance) {
		this.foreignRemittance = foreignRemittance;
	}
	public double getGovtAllowance() {
		return govtAllowance;
	}
	public void setGovtAllowance(double govtAllowance) {
		this.govtAllowance = govtAllowance;
	}
	public double getMisc() {
		return misc;
	}
	public void setMisc(double misc) {
		this.misc = misc;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public long getPocketId() {
		return pocketId;
	}
	public void setPocketId(long pocketId) {
		this.pocketId = pocketId;
	}
	public double getSalary() {
		return salary;
	}
	public void setSalary(double salary) {
		this.salary = salary;
	}
	public String getWalletNo() {
		return walletNo;
	}
	public void setWalletNo(String walletNo) {
		this.walletNo = walletNo;
	}
	
}
