/*
 * Holds transaction counters and amount totals, split by day and month and by credit, debit and
 * transfer, plus an id. Accessors store and return values with nothing computed. Nothing here
 * resets daily or monthly figures or compares them with any limit. With XStream annotations
 * processed, an instance is written as the element "TP", which is how MWalletAccount's tp field
 * appears in XML.
 */
package ibbl.mcash.entities;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import ibbl.mcash.bean.Entity;

@XStreamAlias("TP")
public class TransactionProfileBean extends Entity
{
    /**
     * A long id that reads 0 until setTpID is called.
     */
    private long tpID;
    /**
     * Counts are int and amounts are double, and each count pairs with a total: for example,
     * dailyCrTrNo goes with totalDailyCrTrAmount. The two are stored apart, so updating one does
     * not change the other.
     */
    private int dailyCrTrNo;
    private int dailyDrTrNo;
    private int monthlyDrTrNo;
    private int monthlyCrTrNo;
    private double totalDailyCrTrAmount;
    private double totalDailyDrTrAmount;
    private double totalMonthlyCrTrAmount;
    private double totalMonthlyDrTrAmount;
    /**
     * Transfer figures use a different naming pattern from the credit and debit ones (no Total
     * prefix), giving accessors such as getDailyTransferAmount and getDailyTransferNo.
     */
    private double dailyTransferAmount;
    private int dailyTransferNo;
    private double monthlyTransferAmount;
    private int monthlyTransferNo;

    public long getTpID()
    {
        return tpID;
    }

    public void setTpID(long tpID)
    {
        this.tpID = tpID;
    }

    public int getDailyCrTrNo()
    {
        return dailyCrTrNo;
    }

    public void setDailyCrTrNo(int dailyCrTrNo)
    {
        this.dailyCrTrNo = dailyCrTrNo;
    }

    public int getDailyDrTrNo()
    {
        return dailyDrTrNo;
    }

    public void setDailyDrTrNo(int dailyDrTrNo)
    {
        this.dailyDrTrNo = dailyDrTrNo;
    }

    /**
     * The accessors are not in field order; the monthly credit count comes first here, though the
     * field list puts the monthly debit count first.
     */
    public int getMonthlyCrTrNo()
    {
        return monthlyCrTrNo;
    }

    public void setMonthlyCrTrNo(int monthlyCrTrNo)
    {
        this.monthlyCrTrNo = monthlyCrTrNo;
    }

    public int getMonthlyDrTrNo()
    {
        return monthlyDrTrNo;
    }

    public void setMonthlyDrTrNo(int monthlyDrTrNo)
    {
        this.monthlyDrTrNo = monthlyDrTrNo;
    }

    public double getTotalMonthlyDrTrAmount()
    {
        return totalMonthlyDrTrAmount;
    }

    public void setTotalMonthlyDrTrAmount(double totalMonthlyDrTrAmount)
    {
        this.totalMonthlyDrTrAmount = totalMonthlyDrTrAmount;
    }

    public double getTotalMonthlyCrTrAmount()
    {
        return totalMonthlyCrTrAmount;
    }

    public void setTotalMonthlyCrTrAmount(double totalMonthlyCrTrAmount)
    {
        this.totalMonthlyCrTrAmount = totalMonthlyCrTrAmount;
    }

    public double getTotalDailyCrTrAmount()
    {
        return totalDailyCrTrAmount;
    }

    public void setTotalDailyCrTrAmount(double totalDailyCrTrAmount)
    {
        this.totalDailyCrTrAmount = totalDailyCrTrAmount;
    }

    public double getTotalDailyDrTrAmount()
    {
        return totalDailyDrTrAmount;
    }

    public void setTotalDailyDrTrAmount(double totalDailyDrTrAmount)
    {
        this.totalDailyDrTrAmount = totalDailyDrTrAmount;
    }

    public double getDailyTransferAmount()
    {
        return dailyTransferAmount;
    }

    public void setDailyTransferAmount(double dailyTransferAmount)
    {
        this.dailyTransferAmount = dailyTransferAmount;
    }

    public int getDailyTransferNo()
    {
        return dailyTransferNo;
    }

    public void setDailyTransferNo(int dailyTransferNo)
    {
        this.dailyTransferNo = dailyTransferNo;
    }

    public double getMonthlyTransferAmount()
    {
        return monthlyTransferAmount;
    }

    public void setMonthlyTransferAmount(double monthlyTransferAmount)
    {
        this.monthlyTransferAmount = monthlyTransferAmount;
    }

    public int getMonthlyTransferNo()
    {
        return monthlyTransferNo;
    }

    public void setMonthlyTransferNo(int monthlyTransferNo)
    {
        this.monthlyTransferNo = monthlyTransferNo;
    }

}
