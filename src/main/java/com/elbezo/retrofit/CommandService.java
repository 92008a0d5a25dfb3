/*
 * Retrofit interface: each method makes a GET request relative to the base URL, with the braces
 * filled from the arguments. For example, getInfo("en", "x") requests info/en/x.json. Commands are
 * mapped into FireCommands, while questions and info come back as raw bodies.
 */
package com.elbezo.retrofit;

import com.elbezo.models.FireCommands;

import io.reactivex.Flowable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Endpoints of the content server.
 */
public interface CommandService {
    @GET("commands/{lang}.json")
    Flowable<FireCommands> getJsonwithRx(@Path("lang") String lang);

    @GET("questions/{lang}.json")
    Flowable<ResponseBody> getQuestions(@Path("lang") String lang);

    @GET("info/{lang}/{infoId}.json")
    Flowable<ResponseBody> getInfo(@Path("lang") String lang, @Path("infoId") String infoId);
}
