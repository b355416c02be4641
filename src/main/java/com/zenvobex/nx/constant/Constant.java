package com.zenvobex.nx.constant;

public class Constant {
    /** The app's name, set by the application. */
    public static String APP_NAME = "";
}
