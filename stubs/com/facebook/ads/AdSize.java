// Stand-in for the Audience Network ad service, which is not rebuilt here: the banner sizes the app names.
package com.facebook.ads;

public class AdSize {
    /**
     * Unlike the library's sizes, these carry no width or height.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();
}
