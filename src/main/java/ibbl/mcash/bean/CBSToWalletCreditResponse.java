/*
 * Per-item outcome of a credit batch, echoing the item's id, amount and request type alongside a
 * state, return code and reason; XStream maps it to an Item element.
 */
package ibbl.mcash.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("Item")
public class CBSToWalletCreditResponse implements Serializable{
	private double Amount;
	private String ItemId;
	/**
	 * State, code and reason are stored as received; no meaning is given to their values here.
	 */
	private int ItemState;
	private int ReqType;
	private int ReturnCode;
	private String ReturnReason;
	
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
	public int getItemState() {
		return ItemState;
	}
	public void setItemState(int itemState) {
		ItemState = itemState;
	}
	public int getReqType() {
		return ReqType;
	}
	public void setReqType(int reqType) {
		ReqType = reqType;
	}
	public int getReturnCode() {
		return ReturnCode;
	}
	public void setReturnCode(int returnCode) {
		ReturnCode = returnCode;
	}
	public String getReturnReason() {
		return ReturnReason;
	}
	public void setReturnReason(String returnReason) {
		ReturnReason = returnReason;
	}
}
