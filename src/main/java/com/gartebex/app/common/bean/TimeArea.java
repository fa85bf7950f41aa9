/*
 * Immutable pair of start and end time strings built in code; both strings are stored as given,
 * and their order is not checked.
 */
package com.gartebex.app.common.bean;

/**
 * 功能:时间段(开始时间至结束时间)
 */
public class TimeArea {

    private String startTime;
    private String endTime;

    public TimeArea(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
