/*
 * Value object for one leaderboard row: a registration-hour string, a referral code and a name.
 * Two instances are equal only when they are of exactly the same class and all three fields match,
 * with null matching null. hashCode hashes the same three fields, so list lookups such as contains
 * agree with hash-based collections.
 */
package ps.bitcoinmininglite2.app;

import java.util.Objects;

public class WinersH {
    private String REG_DATE;
    private String REF_CODE;
    private String Name;


    @Override
    public boolean equals (Object o) {
        if (this == o) return true;
        if (o == null || getClass () != o.getClass ()) return false;

        WinersH winersH = (WinersH) o;

        if (!Objects.equals (REG_DATE, winersH.REG_DATE) || !Objects.equals (REF_CODE, winersH.REF_CODE) || !Objects.equals (Name, winersH.Name))
            return false;

        return true;
    }

    @Override
    public int hashCode() {

        return Objects.hash (REG_DATE, REF_CODE, Name);
    }

    public String getREG_DATE() {
        return REG_DATE;
    }

    public void setREG_DATE(String REG_DATE) {
        this.REG_DATE = REG_DATE;
    }

    public String getREF_CODE() {
        return REF_CODE;
    }

    public void setREF_CODE(String REF_CODE) {
        this.REF_CODE = REF_CODE;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public WinersH(String REG_DATE, String REF_CODE, String Name) {

        this.REG_DATE = REG_DATE;
        this.REF_CODE = REF_CODE;
        this.Name = Name;
    }
    public WinersH() {
    }
}
