/*
 * Storage paths built once, at class load, from the external storage root: one app folder, plus
 * subfolders for update files, error files and images.
 */
package com.dordebex.shopping.config;

import android.os.Environment;

public class SystemDir {

    public static final String ROOTPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String DIR_LONG_CACHE = ROOTPATH + "/com.dordebex.shopping";
    public static final String DIR_UPDATE_APK = DIR_LONG_CACHE +"/update_file";
    public static final String DIR_ERROR_MSG = DIR_LONG_CACHE + "/error_file";
    public static final String DIR_IMAGE = DIR_LONG_CACHE + "/image_file";
}
