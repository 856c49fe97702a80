/*
 * Wallet description with number, title, note, numeric status and type, mapped by XStream to a
 * WalletInfo element whose children take the capitalised field names, for example WalletNo.
 */
package ibbl.mcash.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("WalletInfo")
public class WalletInfoBean implements Serializable{

	private String Note;
	/**
	 * Status and Type are raw int codes that default to 0; no values are checked here.
	 */
	private int Status;
	private String Title;
	private int Type;
	private String WalletNo;
	public String getNote() {
		return Note;
	}
	public void setNote(String note) {
		Note = note;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public String getWalletNo() {
		return WalletNo;
	}
	public void setWalletNo(String walletNo) {
		WalletNo = walletNo;
	}
	
}
