/*
 * Parallel arrays indexed by the saved order_voice_type; both must keep the same order and length.
 */
package com.gartebex.app.gartebex_shop.tool;

/**
 * 新订单提示音: raw资源名称与说明, 下标为保存的"order_voice_type"
 */
public class SoundConstants {

    public static final String[] VOICE_FILE_NAMES = {"new_order_girl", "new_order_boy", "system_default"};

    public static final String[] VOICE_DESCRIPTIONS = {"女声提示", "男声提示", "系统默认"};
}
