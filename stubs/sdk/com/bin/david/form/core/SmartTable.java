// Stand-in for SmartTable's SmartTable view: draws a title, column headers and a row per bean.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.table.TableData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Table of beans. {@link #setData(List)} reads the bean class's {@code @SmartTable} name as the
 * title and its {@code @SmartColumn} fields as the columns, ordered by id; each bean is a row.
 * Each column's cells get their background and text colour from the config's column cell
 * background format when one is set.
 *
 * @param <T> row bean type
 */
public class SmartTable<T> extends View {

    private final TableConfig config = new TableConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TableData<T> tableData;

    public SmartTable(Context context) {
        super(context);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the beans as rows.
     */
    public void setData(List<T> data) {
        String name = "";
        List<Column> columns = new ArrayList<>();
        if (!data.isEmpty()) {
            Class<?> type = data.get(0).getClass();
            com.bin.david.form.annotation.SmartTable table =
                    type.getAnnotation(com.bin.david.form.annotation.SmartTable.class);
            if (table != null) {
                name = table.name();
            }
            for (Field field : type.getDeclaredFields()) {
                com.bin.david.form.annotation.SmartColumn column =
                        field.getAnnotation(com.bin.david.form.annotation.SmartColumn.class);
                if (column != null) {
                    columns.add(new Column(column.id(), column.name(), field));
                }
            }
            Collections.sort(columns, (a, b) -> Integer.compare(a.getId(), b.getId()));
        }
        tableData = new TableData<>(name, data, columns);
        requestLayout();
        invalidate();
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    public TableConfig getConfig() {
        return config;
    }

    private int rowHeight(int textSize) {
        return textSize + 2 * config.getVerticalPadding();
    }

    /** Width of each column: its widest text plus padding. */
    private int[] columnWidths() {
        List<Column> columns = tableData.getColumns();
        int[] widths = new int[columns.size()];
        for (int i = 0; i < widths.length; i++) {
            Column column = columns.get(i);
            paint.setTextSize(config.getColumnTitleStyle().getTextSize());
            float width = paint.measureText(column.getColumnName());
            paint.setTextSize(config.getContentStyle().getTextSize());
            for (T row : tableData.getT()) {
                width = Math.max(width, paint.measureText(column.format(row)));
            }
            widths[i] = (int) Math.ceil(width) + 2 * config.getHorizontalPadding();
        }
        return widths;
    }

    /**
     * Sizes the view to the whole table, because this stub draws every row at once and has no
     * scrolling or zooming, both of which the library's table offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (tableData != null) {
            for (int w : columnWidths()) {
                width += w;
            }
            int titleSize = config.getColumnTitleStyle().getTextSize();
            height = 2 * rowHeight(titleSize)
                    + tableData.getT().size() * rowHeight(config.getContentStyle().getTextSize());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) {
            return;
        }
        int[] widths = columnWidths();
        int tableWidth = 0;
        for (int w : widths) {
            tableWidth += w;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();

        int titleSize = config.getColumnTitleStyle().getTextSize();
        int titleHeight = rowHeight(titleSize);
        paint.setColor(Color.BLACK);
        paint.setTextSize(titleSize);
        float titleWidth = paint.measureText(tableData.getTableName());
        canvas.drawText(tableData.getTableName(), left + (tableWidth - titleWidth) / 2,
                top + config.getVerticalPadding() + titleSize, paint);
        top += titleHeight;

        drawRow(canvas, widths, left, top, titleSize, null);
        top += titleHeight;

        int contentSize = config.getContentStyle().getTextSize();
        for (T row : tableData.getT()) {
            drawRow(canvas, widths, left, top, contentSize, row);
            top += rowHeight(contentSize);
        }
    }

    /** Draws the header (row null) or a bean's row. */
    private void drawRow(Canvas canvas, int[] widths, int left, int top, int textSize, T row) {
        ICellBackgroundFormat<Column> format = config.getColumnCellBackgroundFormat();
        List<Column> columns = tableData.getColumns();
        int height = rowHeight(textSize);
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            Rect rect = new Rect(left, top, left + widths[i], top + height);
            int textColor = Color.BLACK;
            if (format != null) {
                format.drawBackground(canvas, rect, column, paint);
                textColor = format.getTextColor(column);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.LTGRAY);
            canvas.drawRect(rect, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            String text = row == null ? column.getColumnName() : column.format(row);
            canvas.drawText(text, left + config.getHorizontalPadding(),
                    top + config.getVerticalPadding() + textSize, paint);
            left += widths[i];
        }
    }
}
