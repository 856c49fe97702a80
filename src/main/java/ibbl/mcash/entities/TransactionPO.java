/*
 * Represents one transaction as a flat set of fields. These include identifiers that link it to a
 * group, a contra entry, a request and an object. It also holds an account and a contra account
 * with separate debit and credit amounts, plus numeric codes for type, status, channel, fee,
 * merchant and telco. Each accessor reads or writes one field with no checks, so keeping the
 * fields consistent with each other is left to callers.
 */
package ibbl.mcash.entities;

import ibbl.mcash.bean.Entity;

import java.util.Date;

/**
 * Mcash transaction table. This table will have all the transaction
 * related information.
 * 
 * */
public class TransactionPO  extends Entity{
	/**
	 * The identifiers here are Strings that stay null until set, while numeric ids such as feeID
	 * and merchantID read 0 when unset.
	 */
	private String 	trID;
	private String 	cbsGrpTrID;
	private String  contraTrID;
	private int   	transactionType;
	private Date  	trDate;
	private int   	status;
	private String  description;
	private String  traceNumber;
	private String  reference;
	private String  requestID;  
	private String  objectID;
	private String  account;
	private String  contraAccount ;
	/**
	 * Debit and credit are held as two separate fields, both 0.0 by default; nothing in this class
	 * requires only one of them to be non-zero.
	 */
	private double  drAmount;
	private double  crAmount;
	private int     channelID;
	private long    feeID;
	private long    merchantID;
	private int     telcoID;
	/**
	 * postDate is a separate field from trDate, and each is set on its own.
	 */
	private Date    postDate;
	public String getCbsGrpTrID() {
		return cbsGrpTrID;
	}
	public void setCbsGrpTrID(String cbsGrpTrID) {
		this.cbsGrpTrID = cbsGrpTrID;
	}
	public String getContraTrID() {
		return contraTrID;
	}
	public void setContraTrID(String contraTrID) {
		this.contraTrID = contraTrID;
	}
	public String getTrID() {
		return trID;
	}
	public void setTrID(String trID) {
		this.trID = trID;
	}
	public int getTransactionType() {
		return transactionType;
	}
	public void setTransactionType(int transactionType) {
		this.transactionType = transactionType;
	}
	public Date getTrDate() {
		return trDate;
	}
	/**
	 * Keeps the caller's Date object itself, so mutating that Date later also changes trDate here;
	 * setPostDate behaves the same way.
	 */
	public void setTrDate(Date trDate) {
		this.trDate = trDate;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getTraceNumber() {
		return traceNumber;
	}
	public void setTraceNumber(String traceNumber) {
		this.traceNumber = traceNumber;
	}
	public String getReference() {
		return reference;
	}
	public void setReference(String reference) {
		this.reference = reference;
	}
	public String getRequestID() {
		return requestID;
	}
	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}
	public String getObjectID() {
		return objectID;
	}
	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getContraAccount() {
		return contraAccount;
	}
	public void setContraAccount(String contraAccount) {
		this.contraAccount = contraAccount;
	}
	public double getDrAmount() {
		return drAmount;
	}
	public void setDrAmount(double drAmount) {
		this.drAmount = drAmount;
	}
	public double getCrAmount() {
		return crAmount;
	}
	public void setCrAmount(double crAmount) {
		this.crAmount = crAmount;
	}
	public int getChannelID() {
		return channelID;
	}
	public void setChannelID(int channelID) {
		this.channelID = channelID;
	}
	public long getFeeID() {
		return feeID;
	}
	public void setFeeID(long feeID) {
		this.feeID = feeID;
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
	public Date getPostDate() {
		return postDate;
	}
	public void setPostDate(Date postDate) {
		this.postDate = postDate;
	}
	
	
}
