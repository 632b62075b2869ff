package k.i.k.utils;

/**
 * Holds one history row as two strings; each screen decides what date and time carry.
 */
public class GetHistorymonthID {


    /**
     * No checks: any string, including null, is stored and returned unchanged.
     */
    private String date;
    private String time;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


}
