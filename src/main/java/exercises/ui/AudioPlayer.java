package exercises.ui;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;

// klasa implementująca interfejs PlayerControl - odpowiedzialna za kontrolowanie audio
public final class AudioPlayer implements PlayerControl {

    /**
     * Static, so it is shared by every instance. The prepared listener sets it, and a throwing
     * prepare clears it.
     */
    public static boolean prepared = false;

    // obiekt odpowiedzialny za kontrolowanie audio
    private MediaPlayer player;

    // OnPreparedListener
    private static void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
    }

    /**
     * reset returns the player to idle so setDataSource can be called again. It does nothing
     * before create.
     */
    private void resetPlayer() {

        if(player != null){
            player.reset();
        }
    }

    // metoda zwalniająca obiekt player
    @Override
    public void release(){

        // The field is nulled after release, so isInitialized reports false and create builds a
        // new player.
        if (player != null) {

            // odtwarzanie zatrzymane
            if (player.isPlaying() || player.isLooping()) {
                player.stop();
            }

            // zwolnienie zasobów
            player.release();
            player = null;
        }
    }

    @Override
    public String getFileName(Context context, Uri uri) {
        String result = null;
        String scheme = uri.getScheme();

        // Any other scheme, or a null one, returns null.
        if (scheme != null && scheme.equals("file")) {
            // Uri pochodzi z file://
            result = uri.getLastPathSegment();
        } else if (scheme != null && scheme.equals("content")) {
            // Uri pochodzi z content://
            String[] projection = { MediaStore.MediaColumns.DISPLAY_NAME };
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // An empty or null cursor leaves the result null. The cursor is closed whether or not
            // a row was read.
            if (cursor != null && cursor.getCount() != 0) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
                cursor.moveToFirst();
                result = cursor.getString(columnIndex);
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    // wstrzymaj odtwarzanie audio
    @Override
    public void pause(){

        if ((player != null) && player.isPlaying()) {
            player.pause();
        }
    }

    // utwórz obiekt player, jeżeli nie istnieje
    @Override
    public void create(){

        if(player == null) {
            player = new MediaPlayer();
        }
    }

    // seek to timestamp
    @Override
    public void seekTo(int timestamp){

        if(player != null) {
            player.seekTo(timestamp);
        }
    }

    // rozpocznij odtwarzanie audio od miejsca pauzy
    @Override
    public void play(){

        if ((player != null) && !player.isPlaying()) {
            player.start();
        }
    }

    @Override
    public void loadMedia(Context context, Uri audio){

        resetPlayer();

        // ustawienie audio z jakiegoś uri
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(context, audio);
        } catch (Exception e) {
            android.util.Log.i("Exception", "loadMedia");
        }

        try {
            // prepare is synchronous, so the player can start once it returns.
            player.prepare();
            player.setOnPreparedListener(AudioPlayer::onPrepared);
        }

        catch(Exception e){
            prepared = false;
        }
    }

    // pobierz czas trwania całości audio
    @Override
    public int getDuration(){

        // Needs a created player, since release sets the field to null.
        return player.getDuration();
    }

    // metoda wskazująca, czy obiekt player jest stworzony
    @Override
    public boolean isInitialized(){

        return player != null;
    }
}
