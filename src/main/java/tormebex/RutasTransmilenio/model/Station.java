/*
 * Holds a serial, a date kept as unparsed text and an int balance. The setters store values
 * unchanged, so balance may be any int, including a negative one, and it defaults to 0.
 */
package tormebex.RutasTransmilenio.model;

public class Station {

    private String serial;
    private String date;
    private int balance;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @SuppressWarnings("unused")
    public void setLevel(int level) {
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

}
