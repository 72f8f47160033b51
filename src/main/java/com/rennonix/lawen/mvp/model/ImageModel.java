/*
 * Turns local file paths into multipart image parts and hands them to an UploadService built by
 * RetrofitManager. The token request goes to the same service. Each call returns an Observable
 * that does nothing until the caller subscribes.
 */
package com.rennonix.lawen.mvp.model;

import io.reactivex.Observable;

import com.rennonix.lawen.api.UploadService;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.RetrofitManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Image uploads and the upload token, through UploadService. getImage answers data
 * {url1, url2} as strings, getImages as index-aligned arrays.
 */
public class ImageModel {

    /**
     * One wildcard image type is sent with every part, whatever the file's real format.
     */
    private static final MediaType IMAGE = MediaType.parse("image/*");

    public Observable<HttpResult> getImage(String localPath) {
        return service().uploadImages(parts("file", Collections.singletonList(localPath)));
    }

    public Observable<HttpResult> getImages(List<String> localPaths) {
        // A list of n paths gives n parts, all named file[], in list order. An empty list gives a
        // request with no parts.
        return service().uploadImages2(parts("file[]", localPaths));
    }

    public Observable<HttpResult> getToken() {
        return service().getQiniuToken();
    }

    private UploadService service() {
        return RetrofitManager.getInstance().createService(UploadService.class);
    }

    /**
     * Files are not opened here: RequestBody reads each file only when the request is written, so
     * a missing path fails at send time. Each part's file name is the last path segment, so
     * /sdcard/a/b.jpg is sent as b.jpg.
     */
    private static List<MultipartBody.Part> parts(String name, List<String> paths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            parts.add(MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(IMAGE, file)));
        }
        return parts;
    }
}
