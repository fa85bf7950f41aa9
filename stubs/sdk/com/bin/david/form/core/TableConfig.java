// Stand-in for SmartTable's TableConfig: styles and paddings of a SmartTable.
package com.bin.david.form.core;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;

/**
 * Settings read by {@link SmartTable} when it draws. The setters return the config.
 */
public class TableConfig {

    private FontStyle contentStyle = new FontStyle();
    private FontStyle columnTitleStyle = new FontStyle();
    private int horizontalPadding = 10;
    private int verticalPadding = 10;
    private ICellBackgroundFormat<Column> columnCellBackgroundFormat;

    public TableConfig setContentStyle(FontStyle contentStyle) {
        this.contentStyle = contentStyle;
        return this;
    }

    public FontStyle getContentStyle() {
        return contentStyle;
    }

    public TableConfig setColumnTitleStyle(FontStyle columnTitleStyle) {
        this.columnTitleStyle = columnTitleStyle;
        return this;
    }

    public FontStyle getColumnTitleStyle() {
        return columnTitleStyle;
    }

    /** Accepted; the stand-in draws no column letters. */
    public TableConfig setShowXSequence(boolean showXSequence) {
        return this;
    }

    /** Accepted; the stand-in draws no row numbers. */
    public TableConfig setShowYSequence(boolean showYSequence) {
        return this;
    }

    /** Cell padding left and right, px. */
    public TableConfig setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        return this;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    /** Cell padding top and bottom, px. */
    public TableConfig setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        return this;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    /** Background and text colour of each column's cells (header and rows). */
    public TableConfig setColumnCellBackgroundFormat(ICellBackgroundFormat<Column> format) {
        this.columnCellBackgroundFormat = format;
        return this;
    }

    public ICellBackgroundFormat<Column> getColumnCellBackgroundFormat() {
        return columnCellBackgroundFormat;
    }
}
