package com.raldanix.mcashcustomer.model;

/**
 * One row of the mini statement. amount is null when the entry has neither a credit nor a debit.
 */
public class MiniState {
    private String date;
    private String type;
    private Double amount;
    private Double balance;

    public MiniState(String date, String type, Double amount, Double balance) {
        this.date = date;
        this.type = type;
        this.amount = amount;
        this.balance = balance;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getBalance() {
        return balance;
    }
}
