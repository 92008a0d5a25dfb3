/*
 * Each call builds a new Retrofit instance, so a change to the property takes effect for the next
 * service that is created. Gson maps response bodies to the model types, and the RxJava2 adapter
 * lets the service methods return Flowable.
 */
package com.elbezo.utils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds services for the content server. The base URL is the system property
 * "content.server.url", read on each call.
 */
public class RetrofitServiceGenerator {

    public static <S> S createService(Class<S> serviceClass) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("content.server.url", "http://localhost:8089/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }
}
