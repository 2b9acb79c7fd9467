/*
 * Type with no fields or methods.
 */
package com.app.appmana.mvvm.module.message.bean;

public class MessageBean {
}
