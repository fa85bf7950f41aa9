// Stand-in for QMUI's QMUIDialogAction (QMUI 1.x): one action button of a QMUIDialog.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

/**
 * An action of a dialog: its text, its kind and the listener its button calls.
 */
public class QMUIDialogAction {

    /** Kind of a destructive action; its text is shown in red. */
    public static final int ACTION_PROP_NEGATIVE = 2;

    private final int iconRes;
    private final CharSequence text;
    private final int prop;
    private final ActionListener listener;

    /**
     * @param iconRes  drawable shown left of the text, 0 for none
     * @param text     button text
     * @param prop     kind, e.g. {@link #ACTION_PROP_NEGATIVE}
     * @param listener called on click, may be null
     */
    public QMUIDialogAction(int iconRes, CharSequence text, int prop, ActionListener listener) {
        this.iconRes = iconRes;
        this.text = text;
        this.prop = prop;
        this.listener = listener;
    }

    /**
     * Makes the button for this action; a click calls the listener with the dialog and the index.
     */
    public Button buildButton(Context context, QMUIDialog dialog, int index) {
        Button button = new Button(context);
        button.setText(text);
        if (iconRes != 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        if (prop == ACTION_PROP_NEGATIVE) {
            button.setTextColor(Color.RED);
        }
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog, index);
            }
        });
        return button;
    }

    /**
     * Called when an action button is clicked.
     */
    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
