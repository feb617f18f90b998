/*
 * Pairs a name with a URL, both public fields set by the constructor. serialVersionUID pins the
 * version of this Serializable class.
 */
package com.jalmetor.allcollection.bean;

import java.io.Serializable;

/**
 * 发行
 *
 */
public class IssueItem implements Serializable {

    private static final long serialVersionUID = 1;
    public String name;
    public String url;

    public IssueItem(String name, String url) {
        super();
        this.name = name;
        this.url = url;
    }

}
