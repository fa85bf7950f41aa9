// Stand-in for SmartTable's TableData: the rows and columns a table shows.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.List;

/**
 * The table's title, its row beans and its columns (ordered by id).
 *
 * @param <T> row bean type
 */
public class TableData<T> {

    private final String tableName;
    private final List<T> t;
    private final List<Column> columns;

    public TableData(String tableName, List<T> t, List<Column> columns) {
        this.tableName = tableName;
        this.t = t;
        this.columns = columns;
    }

    public String getTableName() {
        return tableName;
    }

    /** The row beans. */
    public List<T> getT() {
        return t;
    }

    public List<Column> getColumns() {
        return columns;
    }
}
