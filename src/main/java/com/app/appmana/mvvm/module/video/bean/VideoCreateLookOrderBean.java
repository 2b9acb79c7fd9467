/*
 * The outer class has no fields; its nested info type is what createLookOrder returns: the new
 * look-order's id, name and int isSecret flag.
 */
package com.app.appmana.mvvm.module.video.bean;

import java.io.Serializable;

public class VideoCreateLookOrderBean implements Serializable {

    public static class VideoCreateLookOrderInfo implements Serializable {
        public int id;
        public String name;
        public int isSecret;
    }
}
