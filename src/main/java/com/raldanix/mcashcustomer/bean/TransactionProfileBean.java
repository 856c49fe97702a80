/*
 * Holds totals for one profile identified by tpID: daily and monthly counts and amounts of credit
 * and debit transactions, plus separate daily and monthly transfer counts and amounts. Every field
 * has a plain getter and setter, and no method adds to a total or resets it, so callers set each
 * figure directly.
 */
package com.raldanix.mcashcustomer.bean;

public class TransactionProfileBean {
    /**
     * tpID is a long identifier with no uniqueness or range enforced here, and an unset bean
     * reports 0.
     */
    private long tpID;
    /**
     * Credit and debit counts are kept apart for each period, so one credit and two debits today
     * read as dailyCrTrNo 1 and dailyDrTrNo 2, each set by the caller.
     */
    private int dailyCrTrNo;
    private int dailyDrTrNo;
    private int monthlyCrTrNo;
    private int monthlyDrTrNo;
    /**
     * Amount totals are doubles, and the daily and monthly figures are separate fields, so
     * updating totalDailyDrTrAmount does not change totalMonthlyDrTrAmount.
     */
    private double totalMonthlyDrTrAmount;
    private double totalMonthlyCrTrAmount;
    private double totalDailyCrTrAmount;
    private double totalDailyDrTrAmount;
    /**
     * Transfer figures are held in fields of their own beside the credit and debit totals, and
     * nothing here adds a transfer into either of those.
     */
    private double dailyTransferAmount;
    private int dailyTransferNo;
    private double monthlyTransferAmount;
    private int monthlyTransferNo;

    public long getTpID() {
        return tpID;
    }

    public void setTpID(long tpID) {
        this.tpID = tpID;
    }

    public int getDailyCrTrNo() {
        return dailyCrTrNo;
    }

    public void setDailyCrTrNo(int dailyCrTrNo) {
        this.dailyCrTrNo = dailyCrTrNo;
    }

    public int getDailyDrTrNo() {
        return dailyDrTrNo;
    }

    public void setDailyDrTrNo(int dailyDrTrNo) {
        this.dailyDrTrNo = dailyDrTrNo;
    }

    public int getMonthlyCrTrNo() {
        return monthlyCrTrNo;
    }

    public void setMonthlyCrTrNo(int monthlyCrTrNo) {
        this.monthlyCrTrNo = monthlyCrTrNo;
    }

    public int getMonthlyDrTrNo() {
        return monthlyDrTrNo;
    }

    public void setMonthlyDrTrNo(int monthlyDrTrNo) {
        this.monthlyDrTrNo = monthlyDrTrNo;
    }

    public double getTotalMonthlyDrTrAmount() {
        return totalMonthlyDrTrAmount;
    }

    public void setTotalMonthlyDrTrAmount(double totalMonthlyDrTrAmount) {
        this.totalMonthlyDrTrAmount = totalMonthlyDrTrAmount;
    }

    public double getTotalMonthlyCrTrAmount() {
        return totalMonthlyCrTrAmount;
    }

    public void setTotalMonthlyCrTrAmount(double totalMonthlyCrTrAmount) {
        this.totalMonthlyCrTrAmount = totalMonthlyCrTrAmount;
    }

    public double getTotalDailyCrTrAmount() {
        return totalDailyCrTrAmount;
    }

    public void setTotalDailyCrTrAmount(double totalDailyCrTrAmount) {
        this.totalDailyCrTrAmount = totalDailyCrTrAmount;
    }

    public double getTotalDailyDrTrAmount() {
        return totalDailyDrTrAmount;
    }

    public void setTotalDailyDrTrAmount(double totalDailyDrTrAmount) {
        this.totalDailyDrTrAmount = totalDailyDrTrAmount;
    }

    public double getDailyTransferAmount() {
        return dailyTransferAmount;
    }

    public void setDailyTransferAmount(double dailyTransferAmount) {
        this.dailyTransferAmount = dailyTransferAmount;
    }

    public int getDailyTransferNo() {
        return dailyTransferNo;
    }

    public void setDailyTransferNo(int dailyTransferNo) {
        this.dailyTransferNo = dailyTransferNo;
    }

    public double getMonthlyTransferAmount() {
        return monthlyTransferAmount;
    }

    public void setMonthlyTransferAmount(double monthlyTransferAmount) {
        this.monthlyTransferAmount = monthlyTransferAmount;
    }

    public int getMonthlyTransferNo() {
        return monthlyTransferNo;
    }

    public void setMonthlyTransferNo(int monthlyTransferNo) {
        this.monthlyTransferNo = monthlyTransferNo;
    }
}
