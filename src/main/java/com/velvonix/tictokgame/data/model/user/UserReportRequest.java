/*
 * Builds a USER_REPORT body naming the reporting user, the reported user and the report text. The
 * constructor creates an empty UserReport, which callers fill through getUserReport. UserReport is
 * an inner class, so a replacement for setUserReport must be created from an enclosing instance,
 * as in request.new UserReport().
 */
package com.velvonix.tictokgame.data.model.user;

import com.google.gson.annotations.SerializedName;

public class UserReportRequest {
    @SerializedName("USER_REPORT")
    public UserReport userReport;

    public UserReportRequest() {
        userReport = new UserReport();
    }

    public UserReport getUserReport() {
        return userReport;
    }

    /**
     * Replaces the whole inner object; the fields of the previous UserReport are not carried over.
     */
    public void setUserReport(UserReport userReport) {
        this.userReport = userReport;
    }

    public class UserReport {
        @SerializedName("REPORTER_ID")
        public String reporterId;
        @SerializedName("REPORT_AGAINST_ID")
        public String reportAgainstId;
        @SerializedName("REPORT")
        public String report;

        public String getReporterId() {
            return reporterId;
        }

        public void setReporterId(String reporterId) {
            this.reporterId = reporterId;
        }

        public String getReportAgainstId() {
            return reportAgainstId;
        }

        public void setReportAgainstId(String reportAgainstId) {
            this.reportAgainstId = reportAgainstId;
        }

        public String getReport() {
            return report;
        }

        public void setReport(String report) {
            this.report = report;
        }
    }
}
