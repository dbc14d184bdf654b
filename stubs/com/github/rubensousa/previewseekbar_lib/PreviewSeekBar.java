/*
 * Stand-in for the preview seek bar library, whose published package differs from the one the
 * first commit names: a SeekBar that tells its OnPreviewChangeListeners when the user starts,
 * moves and ends a drag.
 */
package com.github.rubensousa.previewseekbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;
import java.util.List;

public class PreviewSeekBar extends AppCompatSeekBar implements PreviewView {
    private final List<OnPreviewChangeListener> listeners = new ArrayList<>();

    public PreviewSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (OnPreviewChangeListener listener : listeners) listener.onPreview(PreviewSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                for (OnPreviewChangeListener listener : listeners) listener.onStartPreview();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                for (OnPreviewChangeListener listener : listeners) listener.onStopPreview(getProgress());
            }
        });
    }

    public void addOnPreviewChangeListener(OnPreviewChangeListener listener) {
        listeners.add(listener);
    }
}
