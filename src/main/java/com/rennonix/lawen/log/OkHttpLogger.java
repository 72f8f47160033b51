/*
 * Sends each HTTP log line to Logger.debug under the tag OkHttp.
 */
package com.rennonix.lawen.log;

/**
 * Where HttpLogging writes its lines: the app log, so Logger.setEnabled switches it too.
 */
public class OkHttpLogger {

    public void log(String message) {
        Logger.debug("OkHttp", message);
    }
}
