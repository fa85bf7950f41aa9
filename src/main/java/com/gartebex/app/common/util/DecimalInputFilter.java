/*
 * Input filter for an EditText. It builds the text as it would look after the edit and accepts the
 * edit only if that text is digits with an optional point and limited decimals and stays at or
 * below maxValue. Setters chain, and the defaults are 2 decimals with no upper limit.
 */
package com.gartebex.app.common.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * 数字输入过滤: 是否允许小数点、小数位数、最大值
 */
public class DecimalInputFilter implements InputFilter {

    private boolean allowPointer = true;
    private int pointerLength = 2;
    private int maxValue = Integer.MAX_VALUE;

    public DecimalInputFilter(Context context) {
    }

    public DecimalInputFilter setAllowPointer(boolean allowPointer) {
        this.allowPointer = allowPointer;
        return this;
    }

    /**
     * 小数位数
     */
    public DecimalInputFilter setPointerLength(int pointerLength) {
        this.pointerLength = pointerLength;
        return this;
    }

    public DecimalInputFilter setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 输入后的完整文本
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // An edit that empties the field, such as deleting everything, is always accepted.
        if (result.isEmpty()) {
            return null;
        }
        // With 2 decimals: "12.3" plus "4" gives "12.34", which matches; one more "5" gives
        // "12.345", which fails. A lone "." also matches.
        String regex = allowPointer && pointerLength > 0 ? "\\d*(\\.\\d{0," + pointerLength + "})?" : "\\d*";
        if (!result.matches(regex)) {
            // Returning "" discards the typed or pasted text; returning null keeps the edit as
            // made.
            return "";
        }
        // "." is skipped because parseDouble would throw on it, while "1." and ".5" parse fine.
        // With a max of 100, "101" is rejected, and so is a deletion that turns "1.01" into "101".
        if (!result.equals(".") && Double.parseDouble(result) > maxValue) {
            return "";
        }
        return null;
    }
}
