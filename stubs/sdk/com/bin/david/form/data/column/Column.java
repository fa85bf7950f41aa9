// Stand-in for SmartTable's Column: one column of a table, read from a @SmartColumn field.
package com.bin.david.form.data.column;

import java.lang.reflect.Field;

/**
 * A column: its id, its header and the bean field its cells show.
 */
public class Column {

    private final int id;
    private final String columnName;
    private final Field field;

    public Column(int id, String columnName, Field field) {
        this.id = id;
        this.columnName = columnName;
        this.field = field;
        field.setAccessible(true);
    }

    public int getId() {
        return id;
    }

    public String getColumnName() {
        return columnName;
    }

    /**
     * The cell text of this column for a row bean ("" for null).
     */
    public String format(Object row) {
        try {
            Object value = field.get(row);
            return value == null ? "" : String.valueOf(value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
