/*
 * Retrofit endpoints for media upload: one GET that fetches a Qiniu token, and three multipart
 * POSTs that send the given list of parts as the request body, each part with its own headers;
 * results come back as Observable<HttpResult>.
 */
package com.rennonix.lawen.api;

import io.reactivex.Observable;

import com.rennonix.lawen.bean.HttpResult;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadService {
    @GET("Commons/QiniuToken")
    Observable<HttpResult> getQiniuToken();

    @Multipart
    @POST("Commons/QiniuImgUpload")
    Observable<HttpResult> uploadImages(@Part List<MultipartBody.Part> parts);

    @Multipart
    @POST("Commons/QiniuImgUpload2")
    Observable<HttpResult> uploadImages2(@Part List<MultipartBody.Part> parts);

    @Multipart
    @POST("Commons/QiniuVideoUpload")
    Observable<HttpResult> uploadVideo(@Part List<MultipartBody.Part> parts);
}
