package exercises.ui;

import android.content.Context;
import android.net.Uri;

// Interfejs kontrolujący audio
public interface PlayerControl {

    /**
     * After this, isInitialized is false until create is called again.
     */
    void release();

    String getFileName(Context context, Uri uri);

    // wstrzymaj odtwarzanie audio
    void pause();

    // utwórz obiekt player, jeżeli nie istnieje
    void create();

    // przesuń do timestampu
    void seekTo(int timestamp);

    // rozpocznij odtwarzanie audio od miejsca pauzy
    void play();

    /**
     * Replaces any earlier source on the created player.
     */
    void loadMedia(Context context, Uri audio);

    // pobierz czas trwania całości audio
    int getDuration();

    // metoda wskazująca, czy obiekt player jest stworzony
    boolean isInitialized();
}
