// Stand-in for Google sign-in (play-services-auth), a sign-in service not rebuilt here: the account
// the chooser returned, read from its result's extras "id", "email", "displayName" and "photoUrl".
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

public class GoogleSignInAccount {
    public final Intent result;

    public GoogleSignInAccount(Intent result) {
        this.result = result;
    }

    public String getId() {
        return result.getStringExtra("id");
    }

    public String getEmail() {
        return result.getStringExtra("email");
    }

    public String getDisplayName() {
        return result.getStringExtra("displayName");
    }

    public Uri getPhotoUrl() {
        String photoUrl = result.getStringExtra("photoUrl");
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
