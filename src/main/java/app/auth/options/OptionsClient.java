package app.auth.options;

import service.Callbacks;

/**
 * Adds two operations to f_2: attaching a Callbacks listener and releasing the client.
 */
public interface OptionsClient extends com.google.android.gms.common.api.a_2.f_2 {
    void attachListener(Callbacks callbacks);

    void release();
}
