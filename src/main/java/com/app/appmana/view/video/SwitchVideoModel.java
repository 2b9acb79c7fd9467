/*
 * One quality option of a video: a display name, the URL to play, and a mutable flag marking the
 * default choice, which the player rewrites on each switch.
 */
package com.app.appmana.view.video;

/**
 * 一个清晰度的播放源：名称、地址，以及是否为默认选中的清晰度。
 */
public class SwitchVideoModel {
    private String name;
    private String url;
    private boolean select;

    public SwitchVideoModel(String name, String url, boolean select) {
        this.name = name;
        this.url = url;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * ArrayAdapter renders items with toString(), so the dialog rows show the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
