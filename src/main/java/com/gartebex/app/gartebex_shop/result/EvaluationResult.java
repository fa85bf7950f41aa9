/*
 * Gson-mapped evaluation summary: three float grades and a list of Evaluation items, read from
 * snake_case JSON keys through @SerializedName, with plain getters and setters.
 */
package com.gartebex.app.gartebex_shop.result;

import com.google.gson.annotations.SerializedName;
import com.gartebex.app.common.bean.Evaluation;

import java.util.List;

/**
 * 功能:分类评价
 */

public class EvaluationResult {
    /**
     * The grades start at 0, so a response without a grade key reads as 0, while evaluations stays
     * null when absent.
     */
    @SerializedName("environment_grade")
    float environmentGrade=0;
    @SerializedName("service_grade")
    float serviceGrade=0;
    @SerializedName("total_grade")
    float totalGrade=0;
    @SerializedName("evaluations")
    List<Evaluation> evaluations;

    public float getEnvironmentGrade() {
        return environmentGrade;
    }

    public void setEnvironmentGrade(float environmentGrade) {
        this.environmentGrade = environmentGrade;
    }

    public float getServiceGrade() {
        return serviceGrade;
    }

    public void setServiceGrade(float serviceGrade) {
        this.serviceGrade = serviceGrade;
    }

    public float getTotalGrade() {
        return totalGrade;
    }

    public void setTotalGrade(float totalGrade) {
        this.totalGrade = totalGrade;
    }

    public List<Evaluation> getEvaluations() {
        return evaluations;
    }

    public void setEvaluations(List<Evaluation> evaluations) {
        this.evaluations = evaluations;
    }
}
