/*
 * Holds an issue name and URL as strings behind getters and setters. Unlike IssueItem it has no
 * constructor that sets them, so both start as null.
 */
package com.jalmetor.allcollection.bean;

/**
 * 发行bean
 */
public class IssueUrlBean {
    private String issueName;
    private String issueUrl;

    public String getIssueName() {
        return issueName;
    }

    public void setIssueName(String issueName) {
        this.issueName = issueName;
    }

    public String getIssueUrl() {
        return issueUrl;
    }

    public void setIssueUrl(String issueUrl) {
        this.issueUrl = issueUrl;
    }
}
