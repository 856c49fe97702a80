package com.raldanix.ft.remote.bean;

import java.io.Serializable;

/**
 * Stands in for the advice bean of the bank's fund-transfer remote module, which is not part of this
 * project. CbsTransactionResultBean only holds it; it is Serializable because its holder is.
 */
public class AdviceBean implements Serializable {

}
