/*
 * Data holder for one column entry of a wallet: an id, wallet number, title, position number and
 * an int required flag. Unlike its sibling classes it carries no XStream alias.
 */
package ibbl.mcash.entities;

import ibbl.mcash.bean.Entity;

public class DynamicColumnsPO extends Entity{
	private long colId;
	private String walletNo;
	private String columnTitle;
	private int colNo;
	private int isRequired;
	public long getColId() {
		return colId;
	}
	public void setColId(long colId) {
		this.colId = colId;
	}
	public String getWalletNo() {
		return walletNo;
	}
	public void setWalletNo(String walletNo) {
		this.walletNo = walletNo;
	}
	public String getColumnTitle() {
		return columnTitle;
	}
	public void setColumnTitle(String columnTitle) {
		this.columnTitle = columnTitle;
	}
	public int getColNo() {
		return colNo;
	}
	public void setColNo(int colNo) {
		this.colNo = colNo;
	}
	/**
	 * The accessors drop the "is" prefix, so the bean property is named required and passes the
	 * raw int through without normalizing it.
	 */
	public int getRequired() {
		return isRequired;
	}
	public void setRequired(int isRequired) {
		this.isRequired = isRequired;
	}
	
}
