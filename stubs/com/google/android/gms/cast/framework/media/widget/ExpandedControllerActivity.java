/*
 * Stand-in for Google's cast framework and a cast device, which are not rebuilt here: the full-
 * screen controller of the media on the device; it shows the media's title.
 */
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import java.util.List;

public class ExpandedControllerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows only the last load's title, or nothing without a session, while the real activity
        // shows artwork, a seek bar and playback buttons.
        TextView title = new TextView(this);
        CastSession session = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        if (session != null) {
            List<MediaLoadRequestData> loads = session.getRemoteMediaClient().getLoads();
            if (!loads.isEmpty() && loads.get(loads.size() - 1).getMediaInfo().getMetadata() != null) {
                title.setText(loads.get(loads.size() - 1).getMediaInfo().getMetadata().getString(MediaMetadata.KEY_TITLE));
            }
        }
        setContentView(title);
    }
}
