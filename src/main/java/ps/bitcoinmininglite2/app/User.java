/*
 * Keeps the signed-in account and related values in static fields shared by all screens of the
 * process; they start as null or zero and last only as long as the process.
 */
package ps.bitcoinmininglite2.app;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Date;

public class User {
    public static int refs;
    private static long currentNumber;
    private static Date registrationDate;

    /**
     * Takes the first eight characters of the account id, so setAccount must already hold an
     * account whose id has at least eight characters.
     */
    public static String getRefCode(){return getAccount().getId().substring (0, 8);}
    public static Date getRegistrationDate() {
        return registrationDate;
    }

    public static void setRegistrationDate(Date registrationDate) {
        User.registrationDate = registrationDate;
    }

    public static long getCurrentNumber() {
        return currentNumber;
    }

    public static void setCurrentNumber(long currentNumber) {
        User.currentNumber = currentNumber;
    }

    private static GoogleSignInAccount account;

    public static GoogleSignInAccount getAccount() {
        return account;
    }

    public static void setAccount(GoogleSignInAccount account) {
        User.account = account;
    }
}
