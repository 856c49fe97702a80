/*
 * Carries one wallet account and what hangs off it: identity and state codes, dates, balance and
 * watermarks, agent fields, a transaction profile, a wallet profile, an ATM profile, and
 * collections of CbsAccountBean and CustomerPocketsPO objects. Accessors only store and return
 * fields, with no validation. The XStream aliases set element names when this object is converted
 * to or from XML, so renaming them changes that XML format.
 */
package ibbl.mcash.entities;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import ibbl.mcash.bean.Entity;

import java.util.Collection;
import java.util.Date;

/**
 * XStream applies these aliases only when annotations are processed for this class; the root
 * element is then "mwallet" and not the full class name.
 */
@XStreamAlias("mwallet")
public class MWalletAccount extends Entity {

	private long walletID;
	private String accTitle;
	private String ownerID;
	private int walletState;
	private String walletNo;
	private String awca;
	private int walletAccType;
	private Date openingDate;
	private Date activationDate;
	private String introAccountNo;
	private int introAccType;
	private double balance;
	private int highWatermark;
	private int lowWatermark;
	private Date closingDate;
	private int atmCardNo;
	private AgentTP agentTP;
	/**
	 * When XStream annotations are processed for TransactionProfileBean, this profile is written
	 * under that class's alias "TP".
	 */
	private TransactionProfileBean tp;
	private MWalletProfile walletProfile;
	private MWalletATMProfile atmProfile;
	
	/**
	 * XStream omits a null field from the XML, while an empty collection still writes an empty
	 * element.
	 */
	@XStreamAlias("cbsLinkAccounts")
	private Collection<CbsAccountBean> cbsLinkAccounts;
	/**
	 * The alias makes the XML element "CustomerPockets" while Java code uses the field name
	 * pockets, so the two names must be kept apart when mapping XML by hand.
	 */
	@XStreamAlias("CustomerPockets")
	private Collection<CustomerPocketsPO> pockets;
	
    /**
     * These agent and ledger fields carry no alias, so XStream writes each one under its field
     * name.
     */
    private String agentID;
    
	private String agentGroup;
    private String distributor;
    private String subDistributor;
    private String ibCode;
    private String ledgerAccount;
	
	public String getAgentID() {
		return agentID;
	}
	public void setAgentID(String agentID) {
		this.agentID = agentID;
	}
	public long getWalletID() {
		return walletID;
	}
	public void setWalletID(long walletID) {
		this.walletID = walletID;
	}
	public String getAccTitle() {
		return accTitle;
	}
	public void setAccTitle(String accTitle) {
		this.accTitle = accTitle;
	}
	public String getOwnerID() {
		return ownerID;
	}
	public void setOwnerID(String ownerID) {
		this.ownerID = ownerID;
	}
	public int getWalletState() {
		return walletState;
	}
	public void setWalletState(int walletState) {
		this.walletState = walletState;
	}
	public String getWalletNo() {
		return walletNo;
	}
	public void setWalletNo(String walletNo) {
		this.walletNo = walletNo;
	}
	public String getAwca() {
		return awca;
	}
	public void setAwca(String awca) {
		this.awca = awca;
	}
	public int getWalletAccType() {
		return walletAccType;
	}
	public void setWalletAccType(int walletAccType) {
		this.walletAccType = walletAccType;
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
	public String getIntroAccountNo() {
		return introAccountNo;
	}
	public void setIntroAccountNo(String introAccountNo) {
		this.introAccountNo = introAccountNo;
	}
	public int getIntroAccType() {
		return introAccType;
	}
	public void setIntroAccType(int introAccType) {
		this.introAccType = introAccType;
	}
	/**
	 * Returns the stored value only; nothing here sums transactions, so it is whatever setBalance
	 * last received.
	 */
	public double getBalance() {
		return balance;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}
	public int getHighWatermark() {
		return highWatermark;
	}
	public void setHighWatermark(int highWatermark) {
		this.highWatermark = highWatermark;
	}
	public int getLowWatermark() {
		return lowWatermark;
	}
	public void setLowWatermark(int lowWatermark) {
		this.lowWatermark = lowWatermark;
	}
	public Date getClosingDate() {
		return closingDate;
	}
	public void setClosingDate(Date closingDate) {
		this.closingDate = closingDate;
	}
	public int getAtmCardNo() {
		return atmCardNo;
	}
	public void setAtmCardNo(int atmCardNo) {
		this.atmCardNo = atmCardNo;
	}
	public AgentTP getAgentTP() {
		return agentTP;
	}
	public void setAgentTP(AgentTP agentTP) {
		this.agentTP = agentTP;
	}
	public TransactionProfileBean getTp() {
		return tp;
	}
	public void setTp(TransactionProfileBean tp) {
		this.tp = tp;
	}
	public MWalletProfile getWalletProfile() {
		return walletProfile;
	}
	public void setWalletProfile(MWalletProfile walletProfile) {
		this.walletProfile = walletProfile;
	}
	public MWalletATMProfile getAtmProfile() {
		return atmProfile;
	}
	/**
	 * The ATM profile is held by reference, so if two accounts are given the same profile object,
	 * an edit through one shows in the other.
	 */
	public void setAtmProfile(MWalletATMProfile atmProfile) {
		this.atmProfile = atmProfile;
	}
	/**
	 * Returns the stored collection itself, not a copy, so any change a caller makes to it also
	 * changes this account.
	 */
	public Collection<CbsAccountBean> getCbsLinkAccounts() {
		return cbsLinkAccounts;
	}
	/**
	 * Keeps the caller's reference and accepts null; later changes the caller makes to that
	 * collection are visible here.
	 */
	public void setCbsLinkAccounts(Collection<CbsAccountBean> cbsLinkAccounts) {
		this.cbsLinkAccounts = cbsLinkAccounts;
	}
	public Collection<CustomerPocketsPO> getPockets() {
		return pockets;
	}
	/**
	 * Like setCbsLinkAccounts, this stores the collection reference as given, null included.
	 */
	public void setPockets(Collection<CustomerPocketsPO> pockets) {
		this.pockets = pockets;
	}

	public String getAgentGroup()
	{
		return agentGroup;
	}

	public void setAgentGroup(String agentGroup)
	{
		this.agentGroup = agentGroup;
	}

	public String getDistributor()
	{
		return distributor;
	}

	public void setDistributor(String distributor)
	{
		this.distributor = distributor;
	}

	public String getSubDistributor()
	{
		return subDistributor;
	}

	public void setSubDistributor(String subDistributor)
	{
		this.subDistributor = subDistributor;
	}

	public String getIbCode()
	{
		return ibCode;
	}

	public void setIbCode(String ibCode)
	{
		this.ibCode = ibCode;
	}

	public String getLedgerAccount()
	{
		return ledgerAccount;
	}

	public void setLedgerAccount(String ledgerAccount)
	{
		this.ledgerAccount = ledgerAccount;
	}
}
