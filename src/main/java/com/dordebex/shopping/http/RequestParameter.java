package com.dordebex.shopping.http;

import java.io.File;

/**
 * One request parameter: a key with a value, or (for multipart uploads) a key with a file name
 * held in obj and the file itself.
 */
public class RequestParameter {
    private String key;
    private Object obj;
    private File file;

    public RequestParameter(String key, Object obj) {
        this.key = key;
        this.obj = obj;
    }

    public RequestParameter(String key, String filename, File file) {
        this.key = key;
        this.obj = filename;
        this.file = file;
    }

    public String getKey() {
        return key;
    }

    public Object getObj() {
        return obj;
    }

    public File getFile() {
        return file;
    }
}
