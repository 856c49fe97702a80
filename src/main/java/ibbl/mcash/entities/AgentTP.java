/*
 * Plain data holder for one agent record, serialized by XStream under the element name AgentTP
 * when its annotations are processed. Besides an id and two fund-source strings it stores
 * twenty-four figures laid out as eight groups of three. There is one group each for cash,
 * transfer, remittance and misc on the deposit side, and the same four on the withdraw side. Each
 * group pairs an int count with a double per-transaction amount and a double monthly amount. Every
 * accessor only reads or writes its own field, with no checks or derived values, so no rule tying
 * the three figures of a group together is enforced here.
 */
package ibbl.mcash.entities;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import ibbl.mcash.bean.Entity;

/**
 * XStream serializes fields by reflection, so the alias names only the root element and each field
 * name below becomes a child element name; renaming a field changes the XML shape.
 */
@XStreamAlias(value="AgentTP")
public class AgentTP extends Entity{
	/**
	 * Primitive id: an instance that has never been given one holds 0, which cannot be told apart
	 * from an explicit 0.
	 */
	private long agentTpID;
	/**
	 * Both fund-source strings start as null and are stored exactly as given; no format or value
	 * is checked.
	 */
	private String fundSource;
	private String trFundSource;
	/**
	 * Each group holds an int count and two double amounts. As primitives they start at 0, so an
	 * unset figure reads exactly like a zero one. The int count tops out at 2,147,483,647 and
	 * wraps to a negative value if a caller adds past it.
	 */
	private int totalNoOfMonthlyCashDeposit;			
	/**
	 * Amounts are binary doubles, so decimal sums are not exact: 0.1 + 0.2 yields
	 * 0.30000000000000004, and comparing a running total against one of these amounts with == or
	 * >= can miss by a tiny fraction.
	 */
	private double maxAmountPerCashDeposit;				
	private double totalMonthlyCashDeposit;			
	
	/**
	 * The transfer, remittance and misc deposit groups repeat the cash group's count,
	 * per-transaction and monthly layout field for field.
	 */
	private int totalNoOfMonthlyTransferDeposit;			
	private double maxAmountPerTransferDeposit;				
	private double totalMonthlyTransferDeposit;
	
	private int totalNoOfMonthlyRemittanceDeposit;			
	private double maxAmountPerRemittanceDeposit;				
	private double totalMonthlyRemittanceDeposit;
	
	private int totalNoOfMonthlyMiscDeposit;			
	private double maxAmountPerMiscDeposit;				
	private double totalMonthlyMiscDeposit;
	
	/**
	 * The withdraw side mirrors the deposit side with the same four kinds in the same order, so a
	 * change to one group's type or naming is best matched in all eight groups.
	 */
	private int totalNoOfMonthlyCashWithdraw;			
	private double maxAmountPerCashWithdraw;				
	private double totalMonthlyCashWithdraw;
	
	private int totalNoOfMonthlyTransferWithdraw;			
	private double maxAmountPerTransferWithdraw;				
	private double totalMonthlyTransferWithdraw;
	
	private int totalNoOfMonthlyRemittanceWithdraw;			
	private double maxAmountPerRemittanceWithdraw;				
	private double totalMonthlyRemittanceWithdraw;
	
	private int totalNoOfMonthlyMiscWithdraw;			
	private double maxAmountPerMiscWithdraw;				
	private double totalMonthlyMiscWithdraw;
	
	

	/**
	 * Accessors follow JavaBean naming, so tools that read properties see names like
	 * totalNoOfMonthlyCashDeposit; renaming a getter or setter changes that property name without
	 * touching the field name XStream writes.
	 */
	public long getAgentTpID() {
		return agentTpID;
	}
	public void setAgentTpID(long agentTpID) {
		this.agentTpID = agentTpID;
	}
	public String getFundSource() {
		return fundSource;
	}
	public void setFundSource(String fundSource) {
		this.fundSource = fundSource;
	}
	public String getTrFundSource() {
		return trFundSource;
	}
	public void setTrFundSource(String trFundSource) {
		this.trFundSource = trFundSource;
	}
	public int getTotalNoOfMonthlyCashDeposit() {
		return totalNoOfMonthlyCashDeposit;
	}
	/**
	 * Setters take any value, including negatives, and never compare the per-transaction amount
	 * with the monthly amount, so a 5000 per-transaction value beside a 2000 monthly value is
	 * stored without complaint.
	 */
	public void setTotalNoOfMonthlyCashDeposit(int totalNoOfMonthlyCashDeposit) {
		this.totalNoOfMonthlyCashDeposit = totalNoOfMonthlyCashDeposit;
	}
	public double getMaxAmountPerCashDeposit() {
		return maxAmountPerCashDeposit;
	}
	public void setMaxAmountPerCashDeposit(double maxAmountPerCashDeposit) {
		this.maxAmountPerCashDeposit = maxAmountPerCashDeposit;
	}
	public double getTotalMonthlyCashDeposit() {
		return totalMonthlyCashDeposit;
	}
	public void setTotalMonthlyCashDeposit(double totalMonthlyCashDeposit) {
		this.totalMonthlyCashDeposit = totalMonthlyCashDeposit;
	}
	public int getTotalNoOfMonthlyTransferDeposit() {
		return totalNoOfMonthlyTransferDeposit;
	}
	public void setTotalNoOfMonthlyTransferDeposit(
			int totalNoOfMonthlyTransferDeposit) {
		this.totalNoOfMonthlyTransferDeposit = totalNoOfMonthlyTransferDeposit;
	}
	public double getMaxAmountPerTransferDeposit() {
		return maxAmountPerTransferDeposit;
	}
	public void setMaxAmountPerTransferDeposit(double maxAmountPerTransferDeposit) {
		this.maxAmountPerTransferDeposit = maxAmountPerTransferDeposit;
	}
	public double getTotalMonthlyTransferDeposit() {
		return totalMonthlyTransferDeposit;
	}
	public void setTotalMonthlyTransferDeposit(double totalMonthlyTransferDeposit) {
		this.totalMonthlyTransferDeposit = totalMonthlyTransferDeposit;
	}
	public int getTotalNoOfMonthlyRemittanceDeposit() {
		return totalNoOfMonthlyRemittanceDeposit;
	}
	public void setTotalNoOfMonthlyRemittanceDeposit(
			int totalNoOfMonthlyRemittanceDeposit) {
		this.totalNoOfMonthlyRemittanceDeposit = totalNoOfMonthlyRemittanceDeposit;
	}
	public double getMaxAmountPerRemittanceDeposit() {
		return maxAmountPerRemittanceDeposit;
	}
	public void setMaxAmountPerRemittanceDeposit(
			double maxAmountPerRemittanceDeposit) {
		this.maxAmountPerRemittanceDeposit = maxAmountPerRemittanceDeposit;
	}
	public double getTotalMonthlyRemittanceDeposit() {
		return totalMonthlyRemittanceDeposit;
	}
	public void setTotalMonthlyRemittanceDeposit(
			double totalMonthlyRemittanceDeposit) {
		this.totalMonthlyRemittanceDeposit = totalMonthlyRemittanceDeposit;
	}
	public int getTotalNoOfMonthlyMiscDeposit() {
		return totalNoOfMonthlyMiscDeposit;
	}
	public void setTotalNoOfMonthlyMiscDeposit(int totalNoOfMonthlyMiscDeposit) {
		this.totalNoOfMonthlyMiscDeposit = totalNoOfMonthlyMiscDeposit;
	}
	public double getMaxAmountPerMiscDeposit() {
		return maxAmountPerMiscDeposit;
	}
	public void setMaxAmountPerMiscDeposit(double maxAmountPerMiscDeposit) {
		this.maxAmountPerMiscDeposit = maxAmountPerMiscDeposit;
	}
	public double getTotalMonthlyMiscDeposit() {
		return totalMonthlyMiscDeposit;
	}
	public void setTotalMonthlyMiscDeposit(double totalMonthlyMiscDeposit) {
		this.totalMonthlyMiscDeposit = totalMonthlyMiscDeposit;
	}
	public int getTotalNoOfMonthlyCashWithdraw() {
		return totalNoOfMonthlyCashWithdraw;
	}
	public void setTotalNoOfMonthlyCashWithdraw(int totalNoOfMonthlyCashWithdraw) {
		this.totalNoOfMonthlyCashWithdraw = totalNoOfMonthlyCashWithdraw;
	}
	public double getMaxAmountPerCashWithdraw() {
		return maxAmountPerCashWithdraw;
	}
	public void setMaxAmountPerCashWithdraw(double maxAmountPerCashWithdraw) {
		this.maxAmountPerCashWithdraw = maxAmountPerCashWithdraw;
	}
	public double getTotalMonthlyCashWithdraw() {
		return totalMonthlyCashWithdraw;
	}
	public void setTotalMonthlyCashWithdraw(double totalMonthlyCashWithdraw) {
		this.totalMonthlyCashWithdraw = totalMonthlyCashWithdraw;
	}
	public int getTotalNoOfMonthlyTransferWithdraw() {
		return totalNoOfMonthlyTransferWithdraw;
	}
	public void setTotalNoOfMonthlyTransferWithdraw(
			int totalNoOfMonthlyTransferWithdraw) {
		this.totalNoOfMonthlyTransferWithdraw = totalNoOfMonthlyTransferWithdraw;
	}
	public double getMaxAmountPerTransferWithdraw() {
		return maxAmountPerTransferWithdraw;
	}
	public void setMaxAmountPerTransferWithdraw(double maxAmountPerTransferWithdraw) {
		this.maxAmountPerTransferWithdraw = maxAmountPerTransferWithdraw;
	}
	public double getTotalMonthlyTransferWithdraw() {
		return totalMonthlyTransferWithdraw;
	}
	public void setTotalMonthlyTransferWithdraw(double totalMonthlyTransferWithdraw) {
		this.totalMonthlyTransferWithdraw = totalMonthlyTransferWithdraw;
	}
	public int getTotalNoOfMonthlyRemittanceWithdraw() {
		return totalNoOfMonthlyRemittanceWithdraw;
	}
	public void setTotalNoOfMonthlyRemittanceWithdraw(
			int totalNoOfMonthlyRemittanceWithdraw) {
		this.totalNoOfMonthlyRemittanceWithdraw = totalNoOfMonthlyRemittanceWithdraw;
	}
	public double getMaxAmountPerRemittanceWithdraw() {
		return maxAmountPerRemittanceWithdraw;
	}
	public void setMaxAmountPerRemittanceWithdraw(
			double maxAmountPerRemittanceWithdraw) {
		this.maxAmountPerRemittanceWithdraw = maxAmountPerRemittanceWithdraw;
	}
	public double getTotalMonthlyRemittanceWithdraw() {
		return totalMonthlyRemittanceWithdraw;
	}
	public void setTotalMonthlyRemittanceWithdraw(
			double totalMonthlyRemittanceWithdraw) {
		this.totalMonthlyRemittanceWithdraw = totalMonthlyRemittanceWithdraw;
	}
	public int getTotalNoOfMonthlyMiscWithdraw() {
		return totalNoOfMonthlyMiscWithdraw;
	}
	public void setTotalNoOfMonthlyMiscWithdraw(int totalNoOfMonthlyMiscWithdraw) {
		this.totalNoOfMonthlyMiscWithdraw = totalNoOfMonthlyMiscWithdraw;
	}
	public double getMaxAmountPerMiscWithdraw() {
		return maxAmountPerMiscWithdraw;
	}
	public void setMaxAmountPerMiscWithdraw(double maxAmountPerMiscWithdraw) {
		this.maxAmountPerMiscWithdraw = maxAmountPerMiscWithdraw;
	}
	public double getTotalMonthlyMiscWithdraw() {
		return totalMonthlyMiscWithdraw;
	}
	public void setTotalMonthlyMiscWithdraw(double totalMonthlyMiscWithdraw) {
		this.totalMonthlyMiscWithdraw = totalMonthlyMiscWithdraw;
	}




	
}
