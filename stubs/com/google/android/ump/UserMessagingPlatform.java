// Stand-in for the UMP consent SDK, which is not served here: the consent status is UNKNOWN
// unless a test's own call has set consentStatus.
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {

    /** Set only by a test's own call. */
    public static int consentStatus = ConsentInformation.ConsentStatus.UNKNOWN;

    private UserMessagingPlatform() {
    }

    /**
     * Ignores the context; the SDK reads the app's stored consent.
     */
    public static ConsentInformation getConsentInformation(Context context) {
        return () -> consentStatus;
    }
}
