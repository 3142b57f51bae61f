// Stand-in for Google sign-in (play-services-auth), a sign-in service not rebuilt here: the intent
// that opens the account chooser.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
