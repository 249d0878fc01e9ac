/*
 * Holds one user's referral count, bonus and first-launch values, stored VALUE, three timer dates
 * and the server's current time, filled by Gson and read through getters.
 */
package ps.bitcoinmininglite2.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One user row of the backend, as Gson reads it from the "bitcoinmininglite" list of UserModel.
 */
public class Post {

    /**
     * Gson sets these private fields by reflection; a key missing from the reply leaves 0 for
     * numbers and null for dates.
     */
    @SerializedName("REFERALS")
    @Expose
    private int REFERALS;

    @SerializedName("BONUS")
    @Expose
    private int BONUS;

    @SerializedName("VALUE")
    @Expose
    private long VALUE;

    @SerializedName("FIRSTLAUNCH")
    @Expose
    private int FIRSTLAUNCH;

    @SerializedName("TIMER6")
    @Expose
    private Date TIMER6;

    @SerializedName("TIMER24")
    @Expose
    private Date TIMER24;

    @SerializedName("BOOST")
    @Expose
    private Date BOOST;

    @SerializedName("CURRENT_SERVER_DATE")
    @Expose
    private Date CURRENT_SERVER_DATE;

    public int getREFERALS() {
        return REFERALS;
    }

    public int getBONUS() {
        return BONUS;
    }

    public long getVALUE() {
        return VALUE;
    }

    public int getFIRSTLAUNCH() {
        return FIRSTLAUNCH;
    }

    public Date getTIMER6() {
        return TIMER6;
    }

    public Date getTIMER24() {
        return TIMER24;
    }

    public Date getBOOST() {
        return BOOST;
    }

    public Date getCURRENT_SERVER_DATE() {
        return CURRENT_SERVER_DATE;
    }
}
