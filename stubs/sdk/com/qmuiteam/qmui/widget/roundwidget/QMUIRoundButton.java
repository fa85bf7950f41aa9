// Stand-in for QMUI's QMUIRoundButton (QMUI 1.x): a Button with a QMUIRoundButtonDrawable background.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button whose background is a {@link QMUIRoundButtonDrawable}: transparent fill and a 1px stroke
 * in the text colour until the caller changes them through {@link #getBackground()}.
 */
public class QMUIRoundButton extends Button {

    public QMUIRoundButton(Context context) {
        super(context);
        init();
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QMUIRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        QMUIRoundButtonDrawable background = new QMUIRoundButtonDrawable();
        background.setBgData(ColorStateList.valueOf(0));
        background.setStrokeData(1, getTextColors());
        setBackground(background);
    }
}
