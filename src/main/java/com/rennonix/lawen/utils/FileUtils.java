/*
 * Reports whether a file or directory exists at the path, treating null as absent.
 */
package com.rennonix.lawen.utils;

import java.io.File;

public class FileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
