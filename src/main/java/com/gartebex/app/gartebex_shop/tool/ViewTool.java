/*
 * Hides or shows the soft keyboard through the system InputMethodManager.
 */
package com.gartebex.app.gartebex_shop.tool;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入法
 */
public class ViewTool {

    /**
     * 关闭输入法
     */
    public static void closeInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding works from the window token of a view in the window; the flags value 0 adds no
        // extra hide conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 让输入框获得焦点并打开输入法
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // The field is made focusable and given focus first, because showSoftInput acts on the
        // focused view; SHOW_IMPLICIT marks the request as not explicitly made by the user.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
