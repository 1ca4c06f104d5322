/* Plain stand-in for the Programmatic Access Library (play-services-pal, not served here), holding
 * only the members the app calls. Nothing is asked of a server: the nonce manager comes at once
 * with an empty nonce. */
package com.google.ads.interactivemedia.pal;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class NonceLoader {
    public NonceLoader(Context context, ConsentSettings settings) {
    }

    public Task<NonceManager> loadNonceManager(NonceRequest request) {
        return Tasks.forResult(new NonceManager());
    }
}
