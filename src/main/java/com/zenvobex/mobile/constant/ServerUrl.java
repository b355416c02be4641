package com.zenvobex.mobile.constant;

public class ServerUrl {
    /** The server's base address (set by the application), ending with "/". */
    public static String BASE_URL = "";
}
