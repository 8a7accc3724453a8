package app.auth.options;

import android.content.Context;
import android.os.Looper;

import common.ClientSettings;
import service.ClientConstants;

final class ClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    // Building a client is not supported: this always fails with a NullPointerException.
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 a(Context context, Looper looper, ClientSettings settings, Object options, com.google.android.gms.common.api.c_2.a_2 callbacks, com.google.android.gms.common.api.c_2.b_2 listener) {
        // The options argument must be a ClientOptions; any other type fails with a
        // ClassCastException before the throw is reached.
        ClientOptions clientOptions = (ClientOptions) options;
        int value = ClientConstants.DEFAULT_VALUE;
        throw null;
    }
}
