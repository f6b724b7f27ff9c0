/*
 * Plain holder for a reminder tied to a deal: its id, title, deal id and start. It has no Gson
 * annotations and is not Serializable. Both start values are strings, one a date and one a time,
 * and the class does not parse them.
 */
package com.velvonix.tictokgame.model;

public class NotifyMeModel {
    private String notiId;
    private String title;
    private String dealId;
    private String startDate;
    private String startTimeMili;

    public String getStartTimeMili() {
        return startTimeMili;
    }

    public void setStartTimeMili(String startTimeMili) {
        this.startTimeMili = startTimeMili;
    }

    public String getNotiId() {
        return notiId;
    }

    public void setNotiId(String notiId) {
        this.notiId = notiId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }
}
