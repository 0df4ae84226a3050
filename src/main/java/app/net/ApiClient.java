/*
 * Lazily builds one Retrofit-backed ApiService. getInstance returns the shared client, and
 * createService builds the service on its first call, with fastjson conversion and RxJava 3
 * Observables, then returns that same object on every later call.
 */
package app.net;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.zenronor.app.MyApplication;
import com.zenronor.app.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Builds the API service once, against the server the api_base_url setting names.
 */
public class ApiClient {

    public static ApiClient instance;

    public ApiService service;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public synchronized ApiService createService() {
        if (service == null) {
            // Reads the base url from the application's string resource, so
            // MyApplication.appContext must already be set; Retrofit rejects a base url that does
            // not end with a slash.
            service = new Retrofit.Builder()
                    .baseUrl(MyApplication.appContext.getString(R.string.api_base_url))
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
