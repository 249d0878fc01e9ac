// Stand-in for the Google Sign-In SDK (not served by any registry): no Google servers. The host
// answers the sign-in intent with a result Intent carrying the account as String extras "id" and
// "displayName"; the account is then kept in the stand-in's own SharedPreferences file
// ("google_sign_in_stand_in") until signOut.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** Result extra with the account id (required for a successful sign-in). */
    public static final String EXTRA_ID = "id";
    /** Result extra with the account's display name (optional). */
    public static final String EXTRA_DISPLAY_NAME = "displayName";

    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private static final String PREFS = "google_sign_in_stand_in";

    /**
     * The application context from the latest call that passed one; getSignedInAccountFromIntent
     * takes no Context, so it stores the account through this one.
     */
    private static Context appContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(EXTRA_ID, null);
        return id == null ? null : new GoogleSignInAccount(id, prefs.getString(EXTRA_DISPLAY_NAME, null));
    }

    /**
     * Ignores the options here. The real client builds its sign-in intent from them.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        prefs(context);
        return new GoogleSignInClient(appContext);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        if (id == null || id.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(id, data.getStringExtra(EXTRA_DISPLAY_NAME));
        // If no call has passed a Context yet, the account is returned but not kept. After that,
        // getLastSignedInAccount stays null, unlike with the real SDK.
        if (appContext != null) {
            prefs(appContext).edit()
                    .putString(EXTRA_ID, account.getId())
                    .putString(EXTRA_DISPLAY_NAME, account.getDisplayName())
                    .commit();
        }
        return Tasks.forResult(account);
    }

    static void forget(Context context) {
        prefs(context).edit().clear().commit();
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
