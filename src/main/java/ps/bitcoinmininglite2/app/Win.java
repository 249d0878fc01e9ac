package ps.bitcoinmininglite2.app;

/**
 * One leaderboard row as WinnerAdapter binds it: the first three show a medal picture, the rest
 * their rank number.
 */
public class Win {
    private final String FIO;
    private final int picture;
    private final String number;
    private final String winDate;

    /**
     * Medal row: the number stays empty.
     */
    public Win(String FIO, int picture, String winDate) {
        this(FIO, picture, "", winDate);
    }

    /**
     * Numbered row: picture is 0, no drawable.
     */
    public Win(String FIO, String number, String winDate) {
        this(FIO, 0, number, winDate);
    }

    /**
     * Each public constructor sets exactly one of picture and number.
     */
    private Win(String FIO, int picture, String number, String winDate) {
        this.FIO = FIO;
        this.picture = picture;
        this.number = number;
        this.winDate = winDate;
    }

    public String getFIO() {
        return FIO;
    }

    public int getPicture() {
        return picture;
    }

    public String getNumber() {
        return number;
    }

    public String getWinDate() {
        return winDate;
    }
}
