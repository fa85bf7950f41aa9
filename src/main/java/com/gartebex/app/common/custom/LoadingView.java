/*
 * View that stacks a progress bar, a message and a retry button, and switches between a loading
 * state and an error state. Each switch also makes the view visible, and show(false) hides it
 * entirely. LoadingDialog drives it, and the Config interface declared here carries that dialog's
 * callbacks.
 */
package com.gartebex.app.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 功能:加载视图. Covers its area with a progress indicator and a message while loading, or with
 * the error message and a retry button.
 */
public class LoadingView extends LinearLayout {

    /**
     * Callbacks of a loading dialog's error state and back key.
     */
    public interface Config {
        void onCancel();

        void onRetry();

        /**
         * Reached from LoadingDialog's cancel listener, which the back key triggers.
         */
        void onBack();
    }

    private final ProgressBar progressBar;
    private final TextView messageText;
    private final Button retryButton;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable, so touches on the area it covers stop here instead of reaching the views
        // below.
        setClickable(true);
        progressBar = new ProgressBar(context);
        messageText = new TextView(context);
        retryButton = new Button(context);
        retryButton.setText("重试");
        addView(progressBar);
        addView(messageText);
        addView(retryButton);
    }

    public void loading(String message) {
        show(true);
        progressBar.setVisibility(VISIBLE);
        messageText.setText(message);
        retryButton.setVisibility(GONE);
    }

    public void error(String message, Runnable retry) {
        show(true);
        progressBar.setVisibility(GONE);
        messageText.setText(message);
        retryButton.setVisibility(VISIBLE);
        // The listener is replaced on each error call, so only the latest retry action runs.
        retryButton.setOnClickListener(v -> retry.run());
    }

    public void show(boolean show) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        setVisibility(show ? VISIBLE : GONE);
    }
}
