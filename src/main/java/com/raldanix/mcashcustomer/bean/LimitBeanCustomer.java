/*
 * Carries transaction ceilings: a daily and a monthly maximum count and amount for each of
 * deposit, withdraw and transfer, plus a daily count and amount for recharge. Counts are int and
 * amounts are double, each with a plain getter and setter and no checks, so negative or zero
 * values are stored as given. Nothing here compares a limit with actual usage, and any field left
 * unset reads as zero.
 */
package com.raldanix.mcashcustomer.bean;

/**
 * Unlike the statement bean, this class does not implement Serializable, so writing it with
 * ObjectOutputStream throws NotSerializableException.
 */
public class LimitBeanCustomer {
    /**
     * Daily count ceilings for deposit, withdraw and transfer are stored as set. Zero is also the
     * value before any setter runs, so reading zero cannot tell an explicit limit of zero from a
     * field that was never filled.
     */
    private int maximum_daily_deposit_no;
    private int maximum_daily_withdraw_no;
    private int maximum_daily_transfer_no;
    /**
     * Daily amount ceilings are held as double, and the setters accept any value, including
     * negative numbers, NaN or infinity, without change.
     */
    private double maximum_daily_deposit_amount;
    private double maximum_daily_withdraw_amount;
    private double maximum_daily_transfer_amount;
    /**
     * Monthly counts mirror the daily ones field for field, but nothing here ties them together,
     * so a monthly count of 5 can sit beside a daily count of 10.
     */
    private int maximum_monthly_deposit_no;
    private int maximum_monthly_withdraw_no;
    private int maximum_monthly_transfer_no;
    /**
     * Monthly amount ceilings are independent of the daily amounts in the same way.
     */
    private double maximum_monthly_deposit_amount;
    private double maximum_monthly_withdraw_amount;
    private double maximum_monthly_transfer_amount;
    /**
     * Recharge is covered only by this count and the amount below, and both are daily.
     */
    private int maximum_daily_recharge_no;
    private double maximum_daily_recharge_amount;

    public int getMaximum_daily_deposit_no() {
        return maximum_daily_deposit_no;
    }

    public void setMaximum_daily_deposit_no(int maximum_daily_deposit_no) {
        this.maximum_daily_deposit_no = maximum_daily_deposit_no;
    }

    public int getMaximum_daily_withdraw_no() {
        return maximum_daily_withdraw_no;
    }

    public void setMaximum_daily_withdraw_no(int maximum_daily_withdraw_no) {
        this.maximum_daily_withdraw_no = maximum_daily_withdraw_no;
    }

    public int getMaximum_daily_transfer_no() {
        return maximum_daily_transfer_no;
    }

    public void setMaximum_daily_transfer_no(int maximum_daily_transfer_no) {
        this.maximum_daily_transfer_no = maximum_daily_transfer_no;
    }

    public double getMaximum_daily_deposit_amount() {
        return maximum_daily_deposit_amount;
    }

    public void setMaximum_daily_deposit_amount(double maximum_daily_deposit_amount) {
        this.maximum_daily_deposit_amount = maximum_daily_deposit_amount;
    }

    public double getMaximum_daily_withdraw_amount() {
        return maximum_daily_withdraw_amount;
    }

    public void setMaximum_daily_withdraw_amount(double maximum_daily_withdraw_amount) {
        this.maximum_daily_withdraw_amount = maximum_daily_withdraw_amount;
    }

    public double getMaximum_daily_transfer_amount() {
        return maximum_daily_transfer_amount;
    }

    public void setMaximum_daily_transfer_amount(double maximum_daily_transfer_amount) {
        this.maximum_daily_transfer_amount = maximum_daily_transfer_amount;
    }

    public int getMaximum_monthly_deposit_no() {
        return maximum_monthly_deposit_no;
    }

    public void setMaximum_monthly_deposit_no(int maximum_monthly_deposit_no) {
        this.maximum_monthly_deposit_no = maximum_monthly_deposit_no;
    }

    public int getMaximum_monthly_withdraw_no() {
        return maximum_monthly_withdraw_no;
    }

    public void setMaximum_monthly_withdraw_no(int maximum_monthly_withdraw_no) {
        this.maximum_monthly_withdraw_no = maximum_monthly_withdraw_no;
    }

    public int getMaximum_monthly_transfer_no() {
        return maximum_monthly_transfer_no;
    }

    public void setMaximum_monthly_transfer_no(int maximum_monthly_transfer_no) {
        this.maximum_monthly_transfer_no = maximum_monthly_transfer_no;
    }

    public double getMaximum_monthly_deposit_amount() {
        return maximum_monthly_deposit_amount;
    }

    public void setMaximum_monthly_deposit_amount(double maximum_monthly_deposit_amount) {
        this.maximum_monthly_deposit_amount = maximum_monthly_deposit_amount;
    }

    public double getMaximum_monthly_withdraw_amount() {
        return maximum_monthly_withdraw_amount;
    }

    public void setMaximum_monthly_withdraw_amount(double maximum_monthly_withdraw_amount) {
        this.maximum_monthly_withdraw_amount = maximum_monthly_withdraw_amount;
    }

    public double getMaximum_monthly_transfer_amount() {
        return maximum_monthly_transfer_amount;
    }

    public void setMaximum_monthly_transfer_amount(double maximum_monthly_transfer_amount) {
        this.maximum_monthly_transfer_amount = maximum_monthly_transfer_amount;
    }

    public int getMaximum_daily_recharge_no() {
        return maximum_daily_recharge_no;
    }

    public void setMaximum_daily_recharge_no(int maximum_daily_recharge_no) {
        this.maximum_daily_recharge_no = maximum_daily_recharge_no;
    }

    public double getMaximum_daily_recharge_amount() {
        return maximum_daily_recharge_amount;
    }

    public void setMaximum_daily_recharge_amount(double maximum_daily_recharge_amount) {
        this.maximum_daily_recharge_amount = maximum_daily_recharge_amount;
    }
}
