/*
 * Response to a credit batch, mapped by XStream to a CreditResponse element that holds the
 * per-item results under Items together with a description, a batch status and request and success
 * counts.
 */
package ibbl.mcash.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("CreditResponse")
public class CBSToWalletCreditResponseList implements Serializable{
	@XStreamAlias("Items")
	private List<CBSToWalletCreditResponse>  cbsToWalletCreditResponseList;
	private String Description;
	/**
	 * Status and the two counts are stored exactly as set; nothing here derives TotalSuccess from
	 * the item list, so TotalRequest 5 with TotalSuccess 3 must come from the producer.
	 */
	private int CreditListStatus;
	private int TotalRequest;
	private int TotalSuccess;
	public List<CBSToWalletCreditResponse> getCbsToWalletCreditResponseList() {
		return cbsToWalletCreditResponseList;
	}
	public void setCbsToWalletCreditResponseList(
			List<CBSToWalletCreditResponse> cbsToWalletCreditResponseList) {
		this.cbsToWalletCreditResponseList = cbsToWalletCreditResponseList;
	}
	public int getCreditListStatus() {
		return CreditListStatus;
	}
	public void setCreditListStatus(int creditListStatus) {
		CreditListStatus = creditListStatus;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public int getTotalRequest() {
		return TotalRequest;
	}
	public void setTotalRequest(int totalRequest) {
		TotalRequest = totalRequest;
	}
	public int getTotalSuccess() {
		return TotalSuccess;
	}
	public void setTotalSuccess(int totalSuccess) {
		TotalSuccess = totalSuccess;
	}
}
