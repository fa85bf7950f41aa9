// Stand-in for MarqueeView (sunfusheng, 1.x): flips through a list of messages one at a time.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows each message as a single-line TextView and flips to the next one in turn with the given
 * animations. A click on the shown message calls the listener with its position and TextView.
 */
public class MarqueeView extends ViewFlipper {

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows the messages, fading between them.
     */
    public void startWithList(List<? extends CharSequence> messages) {
        startWithList(messages, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Shows the messages with the given in and out animations.
     */
    public void startWithList(List<? extends CharSequence> messages, int inAnim, int outAnim) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < messages.size(); i++) {
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(messages.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setInAnimation(getContext(), inAnim);
        setOutAnimation(getContext(), outAnim);
        if (messages.size() > 1) {
            startFlipping();
        }
    }

    /**
     * Told which message was clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
