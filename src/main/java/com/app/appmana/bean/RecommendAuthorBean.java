/*
 * Holds one author card with its counts and follow state; isFollow defaults to false when absent.
 */
package com.app.appmana.bean;

import java.io.Serializable;

/** 发现页推荐的作者 */
public class RecommendAuthorBean implements Serializable {
    public long userId;
    public String nickname;
    public String avatar;
    public String field;
    public String career;
    public int fansCount;
    public int videoCount;
    public boolean isFollow;
}
