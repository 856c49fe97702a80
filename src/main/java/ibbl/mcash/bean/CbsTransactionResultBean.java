/*
 * Outcome of a CBS transaction, holding its id, a success flag, a group transaction id and an
 * AdviceBean, serialised by XStream as a cbsTrResult element.
 */
package ibbl.mcash.bean;

import com.raldanix.ft.remote.bean.AdviceBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import ibbl.remote.bl.RemoteCommonDBAccess;

import java.io.Serializable;

@XStreamAlias("cbsTrResult")
public class CbsTransactionResultBean implements Serializable {
	
	RemoteCommonDBAccess remoteDB;
	
	String trId;
	/**
	 * Primitive flag, so an unset result reads false and cannot be told apart from an explicit
	 * failure.
	 */
	boolean success;
	String groupTrId;
	AdviceBean adviceBean;
	public String getTrId() {
		return trId;
	}
	public void setTrId(String trId) {
		this.trId = trId;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getGroupTrId() {
		return groupTrId;
	}
	public void setGroupTrId(String groupTrId) {
		this.groupTrId = groupTrId;
	}
	public AdviceBean getAdviceBean() {
		return adviceBean;
	}
	public void setAdviceBean(AdviceBean adviceBean) {
		this.adviceBean = adviceBean;
	}
	

}
