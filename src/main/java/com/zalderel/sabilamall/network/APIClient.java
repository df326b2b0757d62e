package com.zalderel.sabilamall.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the service of the shop's server, whose callbacks run on the main thread.
 */
public class APIClient {
    /** The server's address; by default the stand-in server on this machine. */
    public static String baseUrl = "http://localhost:8080/";
    private static APIRequests apiRequests;
    private static String builtFor;

    public static APIRequests getInstance() {
        if (apiRequests == null || !baseUrl.equals(builtFor)) {
            final Handler mainThread = new Handler(Looper.getMainLooper());
            apiRequests = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainThread.post(command);
                        }
                    })
                    .build()
                    .create(APIRequests.class);
            builtFor = baseUrl;
        }
        return apiRequests;
    }
}
