// Stand-in for Android-PickerView's OptionsPickerView (4.x): picks one item of a list.
package com.bigkoo.pickerview.view;

import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items of {@link #setPicker(List)} (their toString) on a NumberPicker, starting at the
 * preselected one; 确定 passes the chosen index as options1.
 *
 * @param <T> item type
 */
public class OptionsPickerView<T> extends BasePickerView {

    private List<T> items = new ArrayList<>();
    private NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /**
     * Sets the items to choose from.
     */
    public void setPicker(List<T> items) {
        this.items = items;
    }

    @Override
    protected void addWheels(LinearLayout parent) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel = new NumberPicker(options.context);
        wheel.setMinValue(0);
        wheel.setDisplayedValues(labels);
        wheel.setMaxValue(labels.length - 1);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.max(options.option1, 0));
        if (options.contentTextSize > 0 && Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    options.contentTextSize, options.context.getResources().getDisplayMetrics()));
        }
        parent.addView(wheel);
    }

    @Override
    protected void onConfirm(View v) {
        options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, v);
    }
}
