/*
 * Data holder serialized by XStream as kyc, with a form id, customer and parent names, national
 * and photo ID details, gender, birth date, occupation, mobile number, purpose text, a permanent
 * address and a collection of other-bank account entries. Scalar fields are plain reads and
 * writes. The collection can be replaced whole, or grown one entry at a time through a singular
 * setter that creates a HashSet on first use.
 */
package ibbl.mcash.entities;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import ibbl.mcash.bean.Entity;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

@XStreamAlias(value="kyc")
public class KYCustomerBean extends Entity{
	
	private String kycFormId;
	private String customerName; 
	private String nationalIDNo;
	private String fathersName; 
	private String mothersName; 
	private String photoPath; 
	/**
	 * photoIDType is an int code that starts at 0 when unset; its values are not interpreted here.
	 */
	private int photoIDType;
	private String photoIDNo;
	private String gender;
	/**
	 * dateOfBirth is stored by reference, so mutating the passed Date afterwards changes this
	 * record; no check is made on its value.
	 */
	private Date dateOfBirth;
	private String occupation;
	private String mobileNo;
	private String purposeOfTransaction; 
	private AddressBean permanentAddress;
	
	/**
	 * The alias makes XStream use OtherBankAccDetails as this field's element name in place of the
	 * Java field name.
	 */
	@XStreamAlias(value="OtherBankAccDetails")
	private Collection<OtherBankAccDetailsBean> otherBankAccDetailsBeans;

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getKycFormId() {
		return kycFormId;
	}

	public void setKycFormId(String kycFormId) {
		this.kycFormId = kycFormId;
	}

	public String getCustomerName() {
		return customerName;
	}



	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}



	public String getNationalIDNo() {
		return nationalIDNo;
	}



	public void setNationalIDNo(String nationalIDNo) {
		this.nationalIDNo = nationalIDNo;
	}



	public String getFathersName() {
		return fathersName;
	}



	public void setFathersName(String fathersName) {
		this.fathersName = fathersName;
	}



	public String getMothersName() {
		return mothersName;
	}



	public void setMothersName(String mothersName) {
		this.mothersName = mothersName;
	}



	public String getPhotoPath() {
		return photoPath;
	}



	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}



	public int getPhotoIDType() {
		return photoIDType;
	}



	public void setPhotoIDType(int photoIDType) {
		this.photoIDType = photoIDType;
	}



	public String getPhotoIDNo() {
		return photoIDNo;
	}



	public void setPhotoIDNo(String photoIDNo) {
		this.photoIDNo = photoIDNo;
	}



	public String getOccupation() {
		return occupation;
	}



	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}



	public String getMobileNo() {
		return mobileNo;
	}



	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}



	public String getPurposeOfTransaction() {
		return purposeOfTransaction;
	}



	public void setPurposeOfTransaction(String purposeOfTransaction) {
		this.purposeOfTransaction = purposeOfTransaction;
	}



	public AddressBean getPermanentAddress() {
		return permanentAddress;
	}



	public void setPermanentAddress(AddressBean permanentAddress) {
		this.permanentAddress = permanentAddress;
	}



	public Collection<OtherBankAccDetailsBean> getOtherBankAccDetailsBeans() {
		return otherBankAccDetailsBeans;
	}



	public void setOtherBankAccDetailsBeans(
			Collection<OtherBankAccDetailsBean> otherBankAccDetailsBeans) {
		this.otherBankAccDetailsBeans = otherBankAccDetailsBeans;
	}
	
	/**
	 * The singular name sets this append method apart from the plural setter. It adds to the
	 * current collection, which may be one a caller passed in earlier and so is shared with that
	 * caller.
	 */
	public void setOtherBankAccDetailsBean(
			OtherBankAccDetailsBean otherBankAccDetailsBean) {
		if(otherBankAccDetailsBeans == null)
			otherBankAccDetailsBeans = new HashSet<OtherBankAccDetailsBean>();
		this.otherBankAccDetailsBeans.add(otherBankAccDetailsBean);
	}
}
