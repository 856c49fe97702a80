/*
 * Holds a registration step's answer: status code, message, account, reference text and, where the
 * server returns one, an EkycBean.
 */
package com.raldanix.mcashcustomer.bean;

/**
 * Answer of the registration steps, read by Gson. responseCode is text, as in AppResponse.
 */
public class RegistrationResponse {
    private String responseCode;
    private String msg;
    private String fromAccount;
    private String referenceText;
    /**
     * Gson builds it from a nested JSON object under the same key and leaves it null otherwise, so
     * check it before passing it on as an intent extra.
     */
    private EkycBean ekycBean;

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

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getReferenceText() {
        return referenceText;
    }

    public void setReferenceText(String referenceText) {
        this.referenceText = referenceText;
    }

    public EkycBean getEkycBean() {
        return ekycBean;
    }

    public void setEkycBean(EkycBean ekycBean) {
        this.ekycBean = ekycBean;
    }
}
