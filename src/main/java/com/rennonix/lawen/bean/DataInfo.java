/*
 * Public mutable statics, read and written directly; each starts as an empty string and this class
 * never persists them.
 */
package com.rennonix.lawen.bean;

/**
 * The signed-in user and the chosen region, shared app-wide; "" means not set.
 */
public class DataInfo {
    public static String TOKEN = "";
    public static String USER_ID = "";
    public static String NICKNAME = "";
    public static String ICON = "";
    public static String PROVINCE = "";
    public static String CITY = "";
}
