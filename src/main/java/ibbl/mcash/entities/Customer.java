/*
 * Data holder for a customer, serialized by XStream as customer, with contact fields, an address,
 * an introducer and two child collections for wallet accounts and KYC beans. Each collection can
 * be replaced whole by its Collection setter, or grown one item at a time by an overloaded setter
 * of the same name that creates a HashSet on first use. getmWalletAccount reads the first wallet
 * but also creates and adds an empty one when none exists, so a read can change the bean's state.
 */
package ibbl.mcash.entities;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import ibbl.mcash.bean.Entity;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

@XStreamAlias(value = "customer")
public class Customer extends Entity{

	private String agentID;
	private String custID;
	private String custTitle;
	private String custName;
	private String mobileNo;
	/**
	 * Primitive int state starts at 0 when never set; no meaning for its values is defined in this
	 * class.
	 */
	private int state;
	private String email;
	private String taxIN;
	private String businessId;
	private String bbSectorCode;
	private AddressBean contactAddress;
	private String contactPhone;
	private Date openingDate;
	private Date activationDate;
	private String note;
	private IntroducerBean introducer;
	/**
	 * These two collections have no access modifier, so code in the same package can read or
	 * assign them directly and bypass the lazy HashSet creation in the single-item setters. The
	 * aliases rename them in XML to mwallets and kycs.
	 */
	@XStreamAlias(value="mwallets")
	Collection<MWalletAccount> mWalletAccounts;
	@XStreamAlias(value="kycs")
	Collection<KYCustomerBean> kyCustomerBeans;
	public String getAgentID() {
		return agentID;
	}
	public void setAgentID(String agentID) {
		this.agentID = agentID;
	}
	public String getCustID() {
		return custID;
	}
	public void setCustID(String custID) {
		this.custID = custID;
	}
	public String getCustTitle() {
		return custTitle;
	}
	public void setCustTitle(String custTitle) {
		this.custTitle = custTitle;
	}
	public String getCustName() {
		return custName;
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getTaxIN() {
		return taxIN;
	}
	public void setTaxIN(String taxIN) {
		this.taxIN = taxIN;
	}
	public String getBusinessId() {
		return businessId;
	}
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	public String getBbSectorCode() {
		return bbSectorCode;
	}
	public void setBbSectorCode(String bbSectorCode) {
		this.bbSectorCode = bbSectorCode;
	}
	public AddressBean getContactAddress() {
		return contactAddress;
	}
	public void setContactAddress(AddressBean contactAddress) {
		this.contactAddress = contactAddress;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public Date getOpeningDate() {
		return openingDate;
	}
	public void setOpeningDate(Date openingDate) {
		this.openingDate = openingDate;
	}
	public Date getActivationDate() {
		return activationDate;
	}
	public void setActivationDate(Date activationDate) {
		this.activationDate = activationDate;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public IntroducerBean getIntroducer() {
		return introducer;
	}
	public void setIntroducer(IntroducerBean introducer) {
		this.introducer = introducer;
	}
	public Collection<KYCustomerBean> getKyCustomerBeans() {
		return kyCustomerBeans;
	}
	/**
	 * Stores the caller's collection itself rather than a copy, so later additions through the
	 * single-item overload also appear in the caller's collection.
	 */
	public void setKyCustomerBeans(Collection<KYCustomerBean> kyCustomerBeans) {
		this.kyCustomerBeans = kyCustomerBeans;
	}
	
	/**
	 * Despite the setter name this overload appends: it creates a HashSet only when the field is
	 * null and otherwise adds to whatever collection is there, so two calls with two different
	 * beans leave both in place.
	 */
	public void setKyCustomerBeans(KYCustomerBean kyCustomerBean) {
		if(kyCustomerBeans == null)
			kyCustomerBeans = new HashSet<KYCustomerBean>();
		this.kyCustomerBeans.add(kyCustomerBean);
	}
	public Collection<MWalletAccount> getmWalletAccounts() {
		return mWalletAccounts;
	}
	public void setmWalletAccounts(Collection<MWalletAccount> mWalletAccounts) {
		this.mWalletAccounts = mWalletAccounts;
	}
	
	// Returns the first wallet account, adding an empty one if there is none yet
	public MWalletAccount getmWalletAccount() {
		if(mWalletAccounts!=null && mWalletAccounts.size()>0){
			// The array is sized to the collection, so toArray fills it in place. In a HashSet the
			// order is not fixed, so with several wallets the element returned first is not fixed either.
			MWalletAccount[] array = new MWalletAccount[this.mWalletAccounts.size()];
			return mWalletAccounts.toArray(array)[0];
		}
		// Reached when the collection is null or empty. The new blank account is added before it
		// is returned, so a second call with nothing else added returns that same object instead
		// of creating another.
		MWalletAccount account = new MWalletAccount();
		if(mWalletAccounts == null)
			mWalletAccounts = new HashSet<MWalletAccount>();
		this.mWalletAccounts.add(account);
		return account;
	}
	public void setmWalletAccounts(MWalletAccount mWalletAccount) {
		if(mWalletAccounts == null)
			mWalletAccounts = new HashSet<MWalletAccount>();
		this.mWalletAccounts.add(mWalletAccount);
	}
	
	
}
