/*
 * Transaction request carrying accounts, amount, channel, request type, PIN and reference data,
 * serialised by XStream as a trRequest element with field names as child element names. It holds
 * values only; nothing here validates or links fields, such as checking that fromAccount and
 * toAccount differ.
 */
package ibbl.mcash.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;

@XStreamAlias("trRequest")
public class TransactionRequestBean implements Serializable {
	
	private String trID;
	
	/*
	 * Transaction date as set from CBS.
	 */
	  private Date cbsTrDate;

   /**
    * Request time, kept separate from the CBS-assigned cbsTrDate above; both are null until set.
    */
   private Date reqDate;    	
	/**
	 * Numeric fields are primitives, so an unset channelID reads 0 and is written as 0, while null
	 * strings are left out of the XML.
	 */
	private int channelID;
	private String  fromAccount;
	private String  cbsAccNo;
	private String traceData;
	private String toAccount;
	private int requestType;
	/**
	 * Stored as a binary double, so a decimal amount such as 0.1 is held only approximately.
	 */
	private double amount;
	private String note;
	/**
	 * Not transient, so the PIN is written out with every other field whenever this bean is
	 * serialised.
	 */
	private String pin;
	private int paymentCounter;
	private String reference;
	private long	merchantID;
	private int telcoID;
	public String getTrID() {
		return trID;
	}
	public void setTrID(String trID) {
		this.trID = trID;
	}
	public Date getReqDate() {
		return reqDate;
	}
	public void setReqDate(Date reqDate) {
		this.reqDate = reqDate;
	}
	public int getChannelID() {
		return channelID;
	}
	public void setChannelID(int channelID) {
		this.channelID = channelID;
	}
	public String getFromAccount() {
		return fromAccount;
	}
	public void setFromAccount(String fromAccount) {
		this.fromAccount = fromAccount;
	}
	public String getCbsAccNo() {
		return cbsAccNo;
	}
	public void setCbsAccNo(String cbsAccNo) {
		this.cbsAccNo = cbsAccNo;
	}
	public String getTraceData() {
		return traceData;
	}
	public void setTraceData(String traceData) {
		this.traceData = traceData;
	}
	public String getToAccount() {
		return toAccount;
	}
	public void setToAccount(String toAccount) {
		this.toAccount = toAccount;
	}
	public int getRequestType() {
		return requestType;
	}
	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getPin() {
		return pin;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}
	public int getPaymentCounter() {
		return paymentCounter;
	}
	public void setPaymentCounter(int paymentCounter) {
		this.paymentCounter = paymentCounter;
	}
	public String getReference() {
		return reference;
	}
	public void setReference(String reference) {
		this.reference = reference;
	}
	public long getMerchantID() {
		return merchantID;
	}
	public void setMerchantID(long merchantID) {
		this.merchantID = merchantID;
	}
	public int getTelcoID() {
		return telcoID;
	}
	public void setTelcoID(int telcoID) {
		this.telcoID = telcoID;
	}
	public Date getCbsTrDate() {
		return cbsTrDate;
	}
	public void setCbsTrDate(Date cbsTrDate) {
		this.cbsTrDate = cbsTrDate;
	}

}
