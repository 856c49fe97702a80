/*
 * Batch of credit items together with identifying fields and totals, mapped by XStream to a
 * CreditItems element whose items sit under an Items element.
 */
package ibbl.mcash.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("CreditItems")
public class CBSToWalletCreditList implements Serializable{

	private String securityKey;
	private String moduleId;
	private String ibCode;
	/**
	 * Each entry is written as an Item element because of the alias on CBSToWalletCreditBean.
	 */
	@XStreamAlias("Items")
	List<CBSToWalletCreditBean> cbsToWalletCreditBeanList;
	/**
	 * Count and sum are stored as given; nothing here checks them against the list, so the
	 * producer must keep them consistent, for example three items of 100.0 each give 3 and 300.0.
	 */
	private int totalNoOfItems;
	private double totalCreditAmount;
	
	public String getSecurityKey() {
		return securityKey;
	}
	public void setSecurityKey(String securityKey) {
		this.securityKey = securityKey;
	}
	public String getModuleId() {
		return moduleId;
	}
	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}
	public String getIbCode() {
		return ibCode;
	}
	public void setIbCode(String ibCode) {
		this.ibCode = ibCode;
	}
	public List<CBSToWalletCreditBean> getCbsToWalletCreditBeanList() {
		return cbsToWalletCreditBeanList;
	}
	public void setCbsToWalletCreditBeanList(
			List<CBSToWalletCreditBean> cbsToWalletCreditBeanList) {
		this.cbsToWalletCreditBeanList = cbsToWalletCreditBeanList;
	}
	public int getTotalNoOfItems() {
		return totalNoOfItems;
	}
	public void setTotalNoOfItems(int totalNoOfItems) {
		this.totalNoOfItems = totalNoOfItems;
	}
	public double getTotalCreditAmount() {
		return totalCreditAmount;
	}
	public void setTotalCreditAmount(double totalCreditAmount) {
		this.totalCreditAmount = totalCreditAmount;
	}
	
	
}
