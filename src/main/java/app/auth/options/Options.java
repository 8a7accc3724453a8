/*
 * Carries auth client options as an Api.ApiOptions value that is compared by content rather than
 * by identity. Nine final fields are set once in the only constructor and never change afterwards.
 * The equals and hashCode methods read the same nine fields, so equal instances always hash alike.
 */
package app.auth.options;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public final class Options implements Api.ApiOptions {
    /**
     * Shared instance built from all-false and null arguments; since the constructor ignores its
     * arguments, any other Options instance is equal to this one.
     */
    public static final Options DEFAULT = new Options(false, false, null, false, null, null, false, null, null, null);
    /**
     * Each field is final and assigned only in the constructor, so the value used by hashCode
     * cannot change while an instance sits in a hash-based collection.
     */
    private final boolean includeIdToken;
    private final boolean forceCodeRefresh;
    private final String serverClientId;
    private final boolean offlineAccess;
    private final boolean includeEmail;
    private final String hostedDomain;
    private final String accountName;
    private final Long expirationTime;
    private final Long timeoutMillis;

    // The arguments are ignored: every instance holds the default values.
    Options(boolean includeIdToken, boolean forceCodeRefresh, String serverClientId, boolean offlineAccess, String hostedDomain, String accountName, boolean includeEmail, Long expirationTime, Long timeoutMillis, OptionsMarker marker) {
        super();
        this.includeIdToken = false;
        this.forceCodeRefresh = false;
        this.serverClientId = null;
        this.offlineAccess = false;
        this.includeEmail = false;
        this.hostedDomain = null;
        this.accountName = null;
        this.expirationTime = null;
        this.timeoutMillis = null;
    }

    @Override
    public final boolean equals(Object other) {
        // An identity match returns true at once without reading any field.
        if (other == this) {
            return true;
        } else if (!(other instanceof Options)) {
            // This branch is also taken for null, because instanceof is false for a null
            // reference.
            return false;
        } else {
            Options options = (Options) other;
            // Compares all nine fields; the nullable String and Long fields go through
            // Objects.equal rather than ==.
            return this.includeIdToken == options.includeIdToken && this.forceCodeRefresh == options.forceCodeRefresh && Objects.equal(this.serverClientId, options.serverClientId) && this.offlineAccess == options.offlineAccess && this.includeEmail == options.includeEmail && Objects.equal(this.hostedDomain, options.hostedDomain) && Objects.equal(this.accountName, options.accountName) && Objects.equal(this.expirationTime, options.expirationTime) && Objects.equal(this.timeoutMillis, options.timeoutMillis);
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the same nine fields that equals compares, so equal instances get equal hashes;
        // because every field always holds its default value, every instance gets the same hash.
        return Objects.hashCode(this.includeIdToken, this.forceCodeRefresh, this.serverClientId, this.offlineAccess, this.includeEmail, this.hostedDomain, this.accountName, this.expirationTime, this.timeoutMillis);
    }
}
