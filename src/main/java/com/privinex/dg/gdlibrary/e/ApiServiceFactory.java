/*
 * Lazily builds one shared ApiService with double-checked locking; the field is volatile so no
 * thread sees a partly built instance. Calls use a 3-second connect timeout, 10-second read and
 * write timeouts, Gson for bodies and RxJava 2 for Observable results.
 */
package com.privinex.dg.gdlibrary.e;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceFactory {
    private static volatile ApiService instance = null;

    public static ApiService getInstance() {
        if (instance == null) {
            synchronized (ApiServiceFactory.class) {
                if (instance == null) {
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(3, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .build();
                    // Retrofit requires a base URL even though the service methods pass full
                    // addresses through @Url.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://api.example/")
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                    instance = retrofit.create(ApiService.class);
                }
            }
        }
        return instance;
    }
}
