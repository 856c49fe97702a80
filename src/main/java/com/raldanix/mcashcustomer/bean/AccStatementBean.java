/*
 * Holds one account statement row as plain mutable fields, each with a public getter and setter,
 * and does no validation or arithmetic of its own. Implementing Serializable lets an instance be
 * written through Java object serialization, which works because String, Date and the primitives
 * used here are all serializable. Fields never set keep Java defaults: null for the strings and
 * trDate, and zero for the numbers.
 */
package com.raldanix.mcashcustomer.bean;

import java.io.Serializable;
import java.util.Date;

public class AccStatementBean implements Serializable {
    private String trID;
    private String account;
    private int transactionType;
    /**
     * postDate is kept as text while trDate is a Date, and neither setter fills in the other.
     */
    private String postDate;
    /**
     * Debit and credit are separate fields, and the bean keeps no link between them and balance,
     * so setting drAmount to 50 leaves balance unchanged until setBalance is called.
     */
    private double drAmount;
    private double crAmount;
    private double balance;
    /**
     * balanceForward is stored independently of balance, and no method here computes one from the
     * other.
     */
    private double balanceForward;
    private int status;
    private String description;
    private String traceNumber;
    private String traceData;
    private Date trDate;
    private int channelID;
    private long feeID;
    private long merchantID;
    private int telcoID;

    public String getTrID() {
        return trID;
    }

    public void setTrID(String trID) {
        this.trID = trID;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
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

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getBalanceForward() {
        return balanceForward;
    }

    public void setBalanceForward(double balanceForward) {
        this.balanceForward = balanceForward;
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

    public String getTraceData() {
        return traceData;
    }

    public void setTraceData(String traceData) {
        this.traceData = traceData;
    }

    public Date getTrDate() {
        return trDate;
    }

    /**
     * Stores the given Date reference without copying it, so later changes to that object show
     * through getTrDate.
     */
    public void setTrDate(Date trDate) {
        this.trDate = trDate;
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
}
