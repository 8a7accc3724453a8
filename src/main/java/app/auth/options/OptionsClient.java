package app.auth.options;

import com.google.android.gms.common.api.Api;

/**
 * Adds two operations to Api.Client: attaching a Callbacks listener and releasing the client.
 */
public interface OptionsClient extends Api.Client {
    void attachListener(Callbacks callbacks);

    void release();
}
