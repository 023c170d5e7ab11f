/*
 * Declares the Retrofit endpoints for loading comments, adding a comment and loading a question
 * explanation. CommentsRequestServiceFactory creates the implementation from these annotations.
 * Each method posts either form fields or multipart parts, and each returns an RxJava Observable
 * of an AllDataState envelope. Three methods post to the same GetComment path and differ only in
 * which form fields they send.
 */
package com.lanrozo.z_comments.Net;

import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.CommentsModel1;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface CommentsRequestService {





    //获取评论列表
    @FormUrlEncoded
    @POST("appcode/GetComment.ashx")
    Observable<AllDataState<CommentsModel1>> GetComment(@Field("token") String token,
                                                       @Field("ForumID") String id,
                                                       @Field("Domain") String Domain,
                                                       @Field("loadtype") int loadtype,
                                                       @Field("Code") String code);
    //获取评论列表
    @FormUrlEncoded
    @POST("appcode/GetComment.ashx")
    Observable<AllDataState<CommentsModel1>> GetComment(@Field("token") String token,
                                                       @Field("ForumID") String id,
                                                       @Field("page") String page,
                                                       @Field("Domain") String Domain,
                                                       @Field("loadtype") int loadtype,
                                                       @Field("Code") String code);

    //获取评论列表
    @FormUrlEncoded
    @POST("appcode/GetComment.ashx")
    Observable<AllDataState<CommentsModel1>> GetCommentList(@Field("token") String token,
                                                           @Field("ForumID") String id,
                                                           @Field("page") String page,
                                                           @Field("Domain") String Domain,
                                                           @Field("Code") String code);


    /**
     * The whole comment arrives as a caller-built list of multipart parts, so the caller sets the
     * part names, the text and any attached files. The reply data is a plain string.
     */
    @Multipart
    @POST("appcode/AddComment.ashx")
    Observable<AllDataState<String>> AddComment(@Part List<MultipartBody.Part> files);


    //获取试题解析
    @FormUrlEncoded
    @POST("appcode/GetShitiExplain.ashx")
    Observable<AllDataState<String>> GetShitiExplain(@Field("token") String token,
                                                       @Field("tid") String tid,
                                                       @Field("random") String random,
                                                       @Field("type") String type);
}
