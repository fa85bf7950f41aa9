/*
 * Starts GoodsInventoryManageActivity on its own and inspects its SmartTable. The checks cover the
 * table name, six data rows, the first column's text for the last row, and the cell background
 * colour each column gets. The back arrow must then finish the screen.
 */
package com.gartebex.app.gartebex_shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;

import org.junit.Test;

import java.util.List;

/**
 * J100: the goods inventory table, started directly (nothing opens it).
 */
public class GoodsInventoryManageActivityTest extends AppTestBase {

    @Test
    public void showsTheRowsInColumnColoursAndGoesBack() {
        GoodsInventoryManageActivity screen = start(GoodsInventoryManageActivity.class);
        SmartTable<?> table = screen.findViewById(R.id.table);
        assertEquals("商品库存", table.getTableData().getTableName());
        // Six rows are indexed 0 to 5, so get(5) is the last, whose first column formats as 商品5.
        assertEquals(6, table.getTableData().getT().size());
        List<Column> columns = table.getTableData().getColumns();
        assertEquals("商品5", columns.get(0).format(table.getTableData().getT().get(5)));
        // The colour is read back from the paint after drawing onto a 10 by 10 bitmap canvas:
        // white for the first column, blue for the second.
        ICellBackgroundFormat<Column> colours = table.getConfig().getColumnCellBackgroundFormat();
        Paint paint = new Paint();
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        colours.drawBackground(canvas, new Rect(0, 0, 10, 10), columns.get(0), paint);
        assertEquals(ContextCompat.getColor(screen, R.color.white), paint.getColor());
        colours.drawBackground(canvas, new Rect(0, 0, 10, 10), columns.get(1), paint);
        assertEquals(ContextCompat.getColor(screen, R.color.blue), paint.getColor());

        click(screen, R.id.go_back);
        assertTrue(screen.isFinishing());
    }
}
