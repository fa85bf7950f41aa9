/*
 * Dialog wrapping a LoadingView, with a cancel button that appears only in the error state. A
 * subclass provides the Config whose callbacks receive the cancel click, the retry click and the
 * back key. show always resets to the loading message first; error switches to the message with
 * retry and cancel.
 */
package com.gartebex.app.common.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 功能:加载对话框. Shows a {@link LoadingView}; in the error state it offers retry and cancel,
 * and the back key calls {@link LoadingView.Config#onBack()}.
 */
public abstract class LoadingDialog extends Dialog {

    private final LoadingView loadingView;
    private final Button cancelButton;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The padding is in raw pixels, not dp.
        content.setPadding(40, 40, 40, 40);
        loadingView = new LoadingView(context);
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(v -> {
            dismiss();
            // The dialog is dismissed before onCancel runs, so the callback sees it already
            // closed.
            getConfig().onCancel();
        });
        content.addView(loadingView);
        content.addView(cancelButton);
        setContentView(content);
        // Outside touches are ignored, leaving the back key and the cancel button as the ways to
        // close the dialog.
        setCanceledOnTouchOutside(false);
        // The back key cancels the dialog, and this listener routes that to onBack rather than
        // onCancel.
        setOnCancelListener(dialog -> getConfig().onBack());
    }

    /**
     * Fetched on each click or back press rather than stored, so the subclass can return its
     * current callbacks.
     */
    public abstract LoadingView.Config getConfig();

    @Override
    public void show() {
        // Resets to the loading state, so a dialog reused after an error doesn't reopen still
        // showing the error.
        loading("正在加载");
        super.show();
    }

    public void loading(String message) {
        loadingView.loading(message);
        cancelButton.setVisibility(LinearLayout.GONE);
    }

    public void error(String message) {
        loadingView.error(message, () -> getConfig().onRetry());
        cancelButton.setVisibility(LinearLayout.VISIBLE);
    }
}
