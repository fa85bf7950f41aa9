package com.gartebex.app.common.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 显示给定视图的弹窗
 */
public class MyDialog extends Dialog {

    private final View view;

    /**
     * @param view    弹窗内容
     * @param gravity 弹窗位置, 如 Gravity.BOTTOM
     * @param width   弹窗宽度
     * @param height  弹窗高度
     */
    public MyDialog(Context context, View view, int gravity, int width, int height) {
        super(context);
        this.view = view;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(gravity);
        window.setLayout(width, height);
    }

    public View getView() {
        return view;
    }
}
