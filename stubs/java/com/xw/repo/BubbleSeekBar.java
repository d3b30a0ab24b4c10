// Replacement for BubbleSeekBar (com.xw.repo): a plain SeekBar over a min..max range with a release callback.
package com.xw.repo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Extends SeekBar and draws no bubble, unlike the library's BubbleSeekBar, which is a custom View
 * drawing its own track, thumb and bubble.
 */
public class BubbleSeekBar extends SeekBar {
    private final BubbleConfigBuilder configBuilder = new BubbleConfigBuilder();
    private int min;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(BubbleSeekBar.this, value(), value(), fromUser);
                    if (!fromUser) {
                        listener.getProgressOnFinally(BubbleSeekBar.this, value(), value(), false);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.getProgressOnActionUp(BubbleSeekBar.this, value(), value());
                    listener.getProgressOnFinally(BubbleSeekBar.this, value(), value(), true);
                }
            }
        });
    }

    // The value in min..max; SeekBar's own progress stays 0-based (its key and touch handling rely on it).
    private int value() {
        return min + getProgress();
    }

    public BubbleConfigBuilder getConfigBuilder() {
        return configBuilder;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public class BubbleConfigBuilder {
        private float min;
        private float max = 100;
        private float progress;
        private Integer trackColor;

        public BubbleConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public BubbleConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public BubbleConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        /**
         * This and the two show methods below are ignored here; the library uses them to split the
         * track into sections and label them.
         */
        public BubbleConfigBuilder sectionCount(int sectionCount) {
            return this;
        }

        public BubbleConfigBuilder secondTrackColor(int color) {
            trackColor = color;
            return this;
        }

        public BubbleConfigBuilder showSectionText() {
            return this;
        }

        public BubbleConfigBuilder showThumbText() {
            return this;
        }

        public void build() {
            // Min, max and progress are rounded to whole numbers, so listeners always get an
            // integer as the float value, unlike the library's float mode.
            int lo = Math.round(min);
            int range = Math.max(0, Math.round(max) - lo);
            BubbleSeekBar.this.min = lo;
            setMax(range);
            setProgress(Math.min(range, Math.max(0, Math.round(progress) - lo)));
            if (trackColor != null) {
                setProgressTintList(ColorStateList.valueOf(trackColor));
                setThumbTintList(ColorStateList.valueOf(trackColor));
            }
        }
    }
}
