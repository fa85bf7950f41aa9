/*
 * Holds the settings for TimeDialog through chained setters: booked time ranges, business hours,
 * the listener and whether selecting is allowed. Getters hand these back unchanged to the dialog
 * that reads them. Every field stays null until set, except selectable.
 */
package com.gartebex.app.common.tool;

import com.gartebex.app.common.bean.TimeArea;

import java.util.Date;
import java.util.List;

/**
 * TimeDialog的配置
 */
public class TimeOptionBuilder {

    /**
     * The list passed in is stored as it is, not copied, so the caller's later changes show
     * through.
     */
    private List<TimeArea> hasOrderedTimes;
    private String businessTimeStart;
    private String businessTimeEnd;
    private SelectListener selectListener;
    /**
     * True by default, so ranges can be selected unless selectable(false) is called.
     */
    private boolean selectable = true;

    /**
     * 已预定的时间段
     */
    public TimeOptionBuilder hasOrderedTimes(List<TimeArea> times) {
        this.hasOrderedTimes = times;
        return this;
    }

    /**
     * 营业开始时间, null为全天营业
     */
    public TimeOptionBuilder businessTimeStart(String time) {
        this.businessTimeStart = time;
        return this;
    }

    /**
     * 营业结束时间
     */
    public TimeOptionBuilder businessTimeEnd(String time) {
        this.businessTimeEnd = time;
        return this;
    }

    public TimeOptionBuilder selectListener(SelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    /**
     * 是否可以选择时间段
     */
    public TimeOptionBuilder selectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public List<TimeArea> getHasOrderedTimes() {
        return hasOrderedTimes;
    }

    public String getBusinessTimeStart() {
        return businessTimeStart;
    }

    public String getBusinessTimeEnd() {
        return businessTimeEnd;
    }

    public SelectListener getSelectListener() {
        return selectListener;
    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * Callback for the dialog. onConfirm receives the chosen start and end, and onOrderTimeClick
     * receives the index of a booked range.
     */
    public interface SelectListener {
        /**
         * 确认选择的时间段
         */
        void onConfirm(Date startTime, Date endTime);

        /**
         * 点击已预定的时间段
         */
        void onOrderTimeClick(int position);
    }
}
