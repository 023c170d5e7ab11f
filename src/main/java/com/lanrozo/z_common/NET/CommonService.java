/*
 * Declares the Retrofit endpoints of the common module, which RetrofitServiceManager turns into an
 * implementation and wraps one helper per call. Every method returns an RxJava Observable, so no
 * request is sent until something subscribes. Form methods send each argument as a named field.
 */
package com.lanrozo.z_common.NET;

import com.lanrozo.z_common.LiveB;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.AnswerMiddleModel;
import com.lanrozo.z_common.Model.NoteModel;
import com.lanrozo.z_common.Model.PolyvConfigModel;
import com.lanrozo.z_common.Model.QuickPhrasesModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface CommonService {

    @FormUrlEncoded
    @POST("appcode/polyv_config.ashx")
    Observable<AllDataState<PolyvConfigModel>> polyv_config(@Field("Code")String code,@Field("token")String token);

    @FormUrlEncoded
    @POST("appcode/vipmob/polyv_zhiboplay.ashx")
    Observable<LiveB> polyv_zhiboplay(@Field("vsid")String vsid, @Field("token")String token);

    /**
     * Multipart: the caller supplies every part, and this method adds no field of its own, unlike
     * the form endpoints that take a token argument.
     */
    @Multipart
    @POST("appcode/AddComment.ashx")
    Observable<AllDataState<String>>AddComment(@Part List<MultipartBody.Part>list);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and ignore any path
     * segment in the base URL. With the current base, this gives the same address as the unslashed
     * form.
     */
    @FormUrlEncoded
    @POST("/appcode/exam/answer_middle.ashx")
    Observable<AllDataState<AnswerMiddleModel>>answer_middle(@Field("menu")int menu,@Field("eid")int eid,@Field("sid")int sid,@Field("categoryId")int categoryId,@Field("categoryId2")int categoryId2,@Field("day")String day,@Field("token")String token,@Field("edition")int edition);

    @FormUrlEncoded
    @POST("appcode/user/notes.ashx")
    Observable<AllDataState<NoteModel>> notes(@Field("token") String token, @Field("Page") String Page, @Field("type") int type);

    @FormUrlEncoded
    @POST("appcode/user/DelUserNotes.ashx")
    Observable<AllDataState> DelUserNotes(@Field("token") String token, @Field("Id") String Id);

    @FormUrlEncoded
    @POST("/appcode/admin/setup.ashx")
    Observable<AllDataState<QuickPhrasesModel>> quickPhrases(@Field("token") String token, @Field("type") int type);


}
