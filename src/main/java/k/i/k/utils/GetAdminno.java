package k.i.k.utils;

/**
 * Holds one drawn winning number and its draw time, both as received.
 */
public class GetAdminno {


    /**
     * Both values are kept as plain strings; nothing is parsed or checked.
     */
    private String admino;
    private String time;

    public String getAdmino() {
        return admino;
    }

    public void setAdmino(String admino) {
        this.admino = admino;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


}
