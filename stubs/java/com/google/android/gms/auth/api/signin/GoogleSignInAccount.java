// Stand-in for the Google Sign-In SDK (not served by any registry): the signed-in account, made
// from the "id" and "displayName" extras of the host's sign-in result.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    private final String id;
    private final String displayName;

    GoogleSignInAccount(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
