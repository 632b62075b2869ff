/*
 * Plain holder for one user's name, mobile number, area and wallet balance, each kept as the
 * string it was set with. Nothing is parsed or checked, so the balance needs converting before any
 * arithmetic.
 */
package k.i.k.utils;

/**
 * Holds the account details of one user, every value a string as received.
 */
public class GetMyAccountId {


    private String name;
    private String number;
    private String area;
    private String balance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }


}
