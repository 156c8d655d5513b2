/*
 * String constants: a base address, five download addresses made by appending a demo file name to
 * it, and a download folder name.
 */
package com.dralemex.currencyandotherconverters.malzama;

public class Utils {
    public static final String mainUrl = "http://androhub.com/demo/";
    public static final String downloadZipUrl = mainUrl + "demo.zip";
    public static final String downloadDocUrl = mainUrl + "demo.doc";
    public static final String downloadVideoUrl = mainUrl + "demo.mp4";
    public static final String downloadMp3Url = mainUrl + "demo.mp3";
    public static final String downloadPdfUrl = mainUrl + "demo.pdf";

    public static final String downloadDirectory = "Androhub Downloads";
}
