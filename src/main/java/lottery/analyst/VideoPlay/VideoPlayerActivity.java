/*
 * Plays the video at the URI given in the launching intent's "videoUrl" extra and closes the
 * screen when playback ends or when the close button is tapped. The close button is hidden, then
 * shown again 50 ms later just before the activity finishes.
 */
package lottery.analyst.VideoPlay;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import lottery.analyst.R;

/**
 * Plays the intro video whose address comes in the "videoUrl" extra, and closes when it ends or
 * when close is tapped.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        VideoView player_view = findViewById(R.id.player_view);
        player_view.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
        // Finishing here closes the screen as soon as the video ends, with no tap needed.
        player_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                finish();
            }
        });
        // VideoView accepts start() before the video is prepared and begins playback once
        // preparation completes.
        player_view.start();

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The same hide, wait 50 ms, then show pattern as the adapters' buttons; finish()
                // runs only after the delay.
                view.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                        finish();
                    }
                }, 50);
            }
        });
    }
}
