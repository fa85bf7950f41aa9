/*
 * Holds a review's image URLs together with that review's position in the list, both given to the
 * constructor.
 */
package com.gartebex.app.common.bean;

/**
 * 功能:一条评价的图片组
 */
public class EvaluationImages {

    /**
     * 评价在列表中的位置
     */
    private int position;
    private String[] urls;

    public EvaluationImages(int position, String[] urls) {
        this.position = position;
        this.urls = urls;
    }

    public String[] getUrls() {
        return urls;
    }
}
