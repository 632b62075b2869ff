/*
 * Holds one top-up history record as three strings (current balance, date and recharge amount),
 * with plain getters and setters that store values as given, without checks.
 */
package k.i.k.utils;

public class GetTopupHistoryID {


    private String currentbalance;
    private String date;
    private String rechargeamount;

    public String getCurrentbalance() {
        return currentbalance;
    }

    public void setCurrentbalance(String currentbalance) {
        this.currentbalance = currentbalance;
    }

    public String getRechargeamount() {
        return rechargeamount;
    }

    public void setRechargeamount(String rechargeamount) {
        this.rechargeamount = rechargeamount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }


}
