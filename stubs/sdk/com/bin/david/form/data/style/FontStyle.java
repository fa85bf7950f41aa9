// Stand-in for SmartTable's FontStyle: text size of table text.
package com.bin.david.form.data.style;

/**
 * Text style of table cells.
 */
public class FontStyle {

    private int textSize = 30;

    /** Text size in px. */
    public FontStyle setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getTextSize() {
        return textSize;
    }
}
