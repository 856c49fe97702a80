/*
 * Single CBS-to-wallet credit item held as plain properties and mapped by XStream to an Item
 * element.
 */
package ibbl.mcash.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("Item")
public class CBSToWalletCreditBean implements Serializable{
	/**
	 * XStream uses field names as element names unless aliased, so these capitalised names appear
	 * as they are in the XML, for example Amount and WalletNo.
	 */
	private double Amount;
	private String ItemId;
	private String Note;
	private String Reference;
	/**
	 * Kept as a raw int code; no values are checked here.
	 */
	private int ReqType;
	private String WalletNo;
	
	public double getAmount() {
		return Amount;
	}
	public void setAmount(double amount) {
		Amount = amount;
	}
	public String getItemId() {
		return ItemId;
	}
	public void setItemId(String itemId) {
		ItemId = itemId;
	}
	public String getNote() {
		return Note;
	}
	public void setNote(String note) {
		Note = note;
	}
	public String getReference() {
		return Reference;
	}
	public void setReference(String reference) {
		Reference = reference;
	}
	public int getReqType() {
		return ReqType;
	}
	public void setReqType(int reqType) {
		ReqType = reqType;
	}
	public String getWalletNo() {
		return WalletNo;
	}
	public void setWalletNo(String walletNo) {
		WalletNo = walletNo;
	}
	
}
