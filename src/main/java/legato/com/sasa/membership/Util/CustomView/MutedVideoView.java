package legato.com.sasa.membership.Util.CustomView;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that plays without sound and without taking audio focus, so music that is
 * already playing carries on.
 */
public class MutedVideoView extends VideoView {

    /**
     * The caller's prepared listener; it runs after the player has been muted.
     */
    private MediaPlayer.OnPreparedListener preparedListener;

    public MutedVideoView(Context context) {
        super(context);
        init();
    }

    public MutedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= 26) {
            setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setVolume(0f, 0f);
                if (preparedListener != null) {
                    preparedListener.onPrepared(mediaPlayer);
                }
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        // Kept here so the muting listener stays registered with the VideoView.
        preparedListener = listener;
    }
}
