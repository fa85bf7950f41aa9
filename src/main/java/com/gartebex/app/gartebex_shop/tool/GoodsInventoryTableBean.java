/*
 * One row of the goods inventory table: the SmartTable and SmartColumn annotations turn each field
 * into a column, ordered by id 0 to 4, so a row reads name, stock, in, out and sales.
 */
package com.gartebex.app.gartebex_shop.tool;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

/**
 * 商品库存表格的一行
 */
@SmartTable(name = "商品库存")
public class GoodsInventoryTableBean {

    @SmartColumn(id = 0, name = "商品")
    private String name;
    @SmartColumn(id = 1, name = "库存")
    private int stock;
    @SmartColumn(id = 2, name = "入库")
    private int inCount;
    @SmartColumn(id = 3, name = "出库")
    private int outCount;
    @SmartColumn(id = 4, name = "销量")
    private int sales;

    public GoodsInventoryTableBean(String name, int stock, int inCount, int outCount, int sales) {
        this.name = name;
        this.stock = stock;
        this.inCount = inCount;
        this.outCount = outCount;
        this.sales = sales;
    }
}
