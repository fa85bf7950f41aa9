/*
 * Shows a goods inventory table under a header with a back button. onCreate inflates the layout,
 * reports the app start to PushAgent and binds the annotated views. It then sets the title and
 * back listener, and finally fills the SmartTable with six rows built locally and styles it. The
 * binding must run after setContentView and before initView and loadData, because both of those
 * read the bound fields.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.tool.GoodsInventoryTableBean;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class GoodsInventoryManageActivity extends AppCompatActivity {

    @BindView(R.id.go_back)
    ImageView goBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.table)
    SmartTable table;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_inventory_manage);

        PushAgent.getInstance(this).onAppStart();

        // Binding searches the inflated layout, so it only works after setContentView.
        ButterKnife.bind(this);

        // initView and loadData both read the bound fields, so they have to come after
        // ButterKnife.bind.
        initView();
        loadData();
    }

    private void initView() {
        headerTitle.setText(R.string.goods_inventory_manage);

        bindListener();
    }

    private void bindListener() {
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing this activity returns to whatever screen is below it on the back stack.
                GoodsInventoryManageActivity.this.finish();
            }
        });
    }

    private void loadData() {
        List<GoodsInventoryTableBean> beans = new ArrayList<>();
        // Builds six rows locally, with i from 0 to 5. Each row's name is a fixed prefix plus the
        // index, and its four numeric fields all equal the index, so row 3 holds 3, 3, 3, 3.
        for (int i = 0; i < 6; i++) {
            beans.add(new GoodsInventoryTableBean("商品" + i, i, i, i, i));
        }

        table.setData(beans);

        TableConfig config = table.getConfig();

        config.setContentStyle(new FontStyle().setTextSize(50));
        config.setColumnTitleStyle(new FontStyle().setTextSize(50));

        // Turns off both sequence headers, so only the column titles and the cells are drawn.
        config.setShowXSequence(false);
        config.setShowYSequence(false);
        config.setHorizontalPadding(10);
        config.setVerticalPadding(10);
        config.setColumnCellBackgroundFormat(new ICellBackgroundFormat<Column>() {

            @Override
            public void drawBackground(Canvas c, Rect rect, Column column, Paint paint) {
                // Column backgrounds alternate on the parity of the column id: ids 0, 2 and 4 are
                // white, and 1, 3 and 5 are blue.
                if (column.getId() % 2 == 0) {
                    paint.setColor(ContextCompat.getColor(GoodsInventoryManageActivity.this, R.color.white));
                } else {
                    paint.setColor(ContextCompat.getColor(GoodsInventoryManageActivity.this, R.color.blue));
                }
                // The rectangle is filled with the chosen color before the cell text is drawn on
                // top of it.
                c.drawRect(rect, paint);
            }

            @Override
            public int getTextColor(Column column) {
                // Every column gets the same dark gray text, whatever its background color is.
                return ContextCompat.getColor(GoodsInventoryManageActivity.this, R.color.darkGray);
            }

        });
    }
}
