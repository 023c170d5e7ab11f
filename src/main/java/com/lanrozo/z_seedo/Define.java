/*
 * Holds eleven string menu codes as public static fields. They are not final, so any code can
 * reassign them at runtime, and every reader then sees the new value.
 */
package com.lanrozo.z_seedo;

public class Define {
    //页面
    public static String MENU1="1";
    public static String MENU2="2";
    public static String MENU3="3";
    public static String MENU4="4";
    public static String MENU5="5";
    public static String MENU6="6";
    public static String MENU7="7";
    public static String MENU8="8";
    public static String MENU11="11";
    public static String MENU13="13";
    public static String MENU14="14";
}
