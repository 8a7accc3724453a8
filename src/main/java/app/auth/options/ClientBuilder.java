package app.auth.options;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class ClientBuilder extends Api.AbstractClientBuilder<Api.Client, Object> {
    // Building a client is not supported: this always fails with a NullPointerException.
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
        // The options argument must be an Options; any other type fails with a
        // ClassCastException before the throw is reached.
        Options clientOptions = (Options) options;
        int value = ClientConstants.DEFAULT_VALUE;
        throw null;
    }
}
