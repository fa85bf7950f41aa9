/*
 * Builds a scrollable dialog in code, with no layout file. It shows a title, the business hours
 * from TimeOptionBuilder, and one clickable row per booked time area. When the options are
 * selectable, it also adds start and end 24-hour pickers and a confirm button. The pickers give
 * only an hour and a minute. getTime puts them on the chosen date, and both results go to the
 * options' select listener. Clicking a booked row passes only its index to that listener.
 * setHasOrderedTimes can be called again later to replace the rows. The listener may be null, and
 * every callback checks for that.
 */
package com.gartebex.app.common.custom;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.gartebex.app.common.bean.TimeArea;
import com.gartebex.app.common.tool.TimeOptionBuilder;
import com.gartebex.app.gartebex_shop.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间段弹窗: 标题、营业时间、已预定的时间段; 可选时可选择开始和结束时间
 */
public class TimeDialog extends Dialog {

    private final TimeOptionBuilder options;
    private final Date date;
    private final LinearLayout orderedList;

    /**
     * @param title   标题
     * @param date    选择的日期, null为今天
     * @param options 配置
     */
    public TimeDialog(Context context, String title, Date date, TimeOptionBuilder options) {
        super(context);
        this.options = options;
        // A null date falls back to the current moment. Only its day matters, because getTime
        // overwrites the hour, minute, second and millisecond.
        this.date = date == null ? new Date() : date;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 16 dp is used for the outer padding, and half of it (8 dp) above and below the
        // business-hours line.
        int padding = dp(16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        content.addView(titleView);

        // 营业时间
        TextView businessTime = new TextView(context);
        businessTime.setPadding(0, padding / 2, 0, padding / 2);
        // A null start time shows the all-day string. The end time is read only when a start time
        // is set.
        if (options.getBusinessTimeStart() == null) {
            businessTime.setText("营业时间：" + context.getString(R.string.all_day));
        } else {
            businessTime.setText("营业时间：" + options.getBusinessTimeStart() + " - " + options.getBusinessTimeEnd());
        }
        content.addView(businessTime);

        // 已预定的时间段
        orderedList = new LinearLayout(context);
        orderedList.setOrientation(LinearLayout.VERTICAL);
        content.addView(orderedList);
        // This call must come after orderedList is created and added, because setHasOrderedTimes
        // clears that container and fills it.
        setHasOrderedTimes(options.getHasOrderedTimes());

        // Non-selectable dialogs show information only: no pickers and no confirm button.
        if (options.isSelectable()) {
            addTimeChoose(context, content);
        }

        // The ScrollView wraps all content, because two TimePickers plus the booked rows can be
        // taller than the screen.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        setContentView(scrollView);
        // The width fills the screen and the height follows the content. This is set after
        // setContentView, once the window has its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 开始、结束时间选择和确认按钮
     */
    private void addTimeChoose(Context context, LinearLayout content) {
        TextView startLabel = new TextView(context);
        startLabel.setText("开始时间");
        content.addView(startLabel);
        TimePicker startPicker = new TimePicker(context);
        startPicker.setIs24HourView(true);
        content.addView(startPicker);

        TextView endLabel = new TextView(context);
        endLabel.setText("结束时间");
        content.addView(endLabel);
        TimePicker endPicker = new TimePicker(context);
        endPicker.setIs24HourView(true);
        content.addView(endPicker);

        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener can open another
            // dialog without this one still on top.
            dismiss();
            if (options.getSelectListener() != null) {
                // Each picker value is turned into a full Date on the dialog's day. For example, a
                // start of 9:30 and an end of 11:00 give that day at 09:30:00.000 and
                // 11:00:00.000.
                options.getSelectListener().onConfirm(
                        getTime(startPicker.getCurrentHour(), startPicker.getCurrentMinute()),
                        getTime(endPicker.getCurrentHour(), endPicker.getCurrentMinute()));
            }
        });
        content.addView(confirm);
    }

    /**
     * Copies the dialog's date into a Calendar and replaces its time of day. For example, hour 14
     * and minute 5 give 14:05:00.000 on that day. Seconds and milliseconds are zeroed, so equal
     * picker values always give equal Dates.
     */
    private Date getTime(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 设置已预定的时间段, 点击一行回调onOrderTimeClick(position)
     */
    public void setHasOrderedTimes(List<TimeArea> times) {
        // All old rows are removed first, so repeated calls replace the list instead of appending
        // to it. A null list leaves it empty.
        orderedList.removeAllViews();
        if (times == null) {
            return;
        }
        for (int i = 0; i < times.size(); i++) {
            // The index is copied into a final local, so each row's click handler reports its own
            // position in the given list.
            final int position = i;
            TimeArea time = times.get(i);
            TextView row = new TextView(getContext());
            row.setPadding(0, dp(10), 0, dp(10));
            row.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            row.setText("已预定：" + time.getStartTime() + " ~ " + time.getEndTime());
            row.setOnClickListener(v -> {
                if (options.getSelectListener() != null) {
                    options.getSelectListener().onOrderTimeClick(position);
                }
            });
            orderedList.addView(row);
        }
    }

    /**
     * Converts dp to pixels with the screen density. For example, 16 dp at density 2.0 gives 32
     * px. The int cast drops any fractional pixel.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
