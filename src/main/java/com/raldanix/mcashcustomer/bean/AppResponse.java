/*
 * Holds what a wallet call answers, from the status code and message to balance, transaction id,
 * limits, profile and statement rows. Gson fills the fields whose names it finds in the JSON and
 * leaves the rest null. Whichever operation was sent, a caller must check a field before using it.
 * The bean has no logic; callers read it through the getters once the call returns.
 */
package com.raldanix.mcashcustomer.bean;

import java.util.List;

/**
 * Response body of the wallet calls, read by Gson with the field names as JSON names.
 * responseCode is text because callers compare it with String.valueOf of the enum values, and the
 * app's own fallback bodies carry it as a number, which Gson turns into text. balance and fee are
 * only shown, so they are kept as text too. accStatementBeans is typed so Gson builds
 * AccStatementBean rows.
 */
public class AppResponse {
    private String responseCode;
    private String msg;
    private String balance;
    private String fee;
    /**
     * Gson matches names exactly, case included, so the answer's key must be trxID with this
     * capitalisation or the field stays null.
     */
    private String trxID;
    private String toAccount;
    private String fromAccount;
    private String custName;
    private String deviceId;
    private String publicKey;
    private String referenceText;
    private String requestStatus;
    /**
     * Unlike balance and fee, this is a number. A numeric string still parses, but any other text
     * here makes Gson reject the whole body.
     */
    private Double amount;
    /**
     * Built by Gson from a nested JSON object under the same key; when the answer omits it, the
     * getter returns null.
     */
    private LimitBeanCustomer customerLimits;
    private TransactionProfileBean transactionProfileBean;
    /**
     * Null, not an empty list, when the answer has no such key. An empty JSON array gives an empty
     * list.
     */
    private List<AccStatementBean> accStatementBeans;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getTrxID() {
        return trxID;
    }

    public void setTrxID(String trxID) {
        this.trxID = trxID;
    }

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getReferenceText() {
        return referenceText;
    }

    public void setReferenceText(String referenceText) {
        this.referenceText = referenceText;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public LimitBeanCustomer getCustomerLimits() {
        return customerLimits;
    }

    public void setCustomerLimits(LimitBeanCustomer customerLimits) {
        this.customerLimits = customerLimits;
    }

    public TransactionProfileBean getTransactionProfileBean() {
        return transactionProfileBean;
    }

    public void setTransactionProfileBean(TransactionProfileBean transactionProfileBean) {
        this.transactionProfileBean = transactionProfileBean;
    }

    public List<AccStatementBean> getAccStatementBeans() {
        return accStatementBeans;
    }

    public void setAccStatementBeans(List<AccStatementBean> accStatementBeans) {
        this.accStatementBeans = accStatementBeans;
    }
}
