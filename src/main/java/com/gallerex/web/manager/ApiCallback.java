/*
 * Adapts Retrofit's callback into two outcomes, onSuccess with the body and onError with a
 * Throwable, logging each under the request name given to the constructor. Only a successful
 * response with status 200 reaches onSuccess; other statuses and transport failures become
 * onError.
 */
package com.gallerex.web.manager;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.log.Logger;
import com.gallerex.forex.AppResources;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public abstract class ApiCallback<T> implements Callback<T> {
    public abstract void onSuccess(T response);
    public abstract void onError(Throwable error);
    private String requestName;


    public ApiCallback(String requestName){
        this.requestName = requestName;
    }
    @Override
    public void onFailure(Throwable e) {
        Logger.debug("REST-API", "[onFailure] ["+requestName+"] error = "+e);
        try {
            // The original exception is only logged, and subclasses receive the localized
            // network_timeout_retry text instead. Anything their onError throws is printed and
            // swallowed.
            onError(new Exception(BaseApplication.getInstance().getString(AppResources.StringIds.network_timeout_retry)));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        int statusCode = response.code();
        try {
            if(response.isSuccess()){
                // A successful status other than 200, such as 204, goes to onError with the
                // response message.
                if (statusCode == 200) {
                    T data = response.body();
                    Logger.debug("REST-API", "[onSuccess] " + "[" + requestName + "] " + "response = "
                            + data);
                    onSuccess(data);

                } else {
                    String error = response.message();
                    Logger.debug("REST-API", "[onError] " + "[" + requestName + "] " + "error = "
                            + error);
                    // A null message falls back to the network_timeout_retry text.
                    if (error == null) {
                        error = BaseApplication.getInstance().getString(AppResources.StringIds.network_timeout_retry);
                    }
                    onError(new Throwable(error));
                }
            }else{
                String error = response.message();
                Logger.debug("REST-API", "[onError] " + "[" + requestName + "] " + "error = "
                        + error);
                if (error == null) {
                    error = BaseApplication.getInstance().getString(AppResources.StringIds.network_timeout_retry);
                }
                onError(new Throwable(error));
            }

        } catch (Exception e) {
            try {
                // Exceptions thrown from the subclass's onSuccess or onError land here and are
                // rerouted through onFailure, so onError may be called after onSuccess has already
                // run.
                onFailure(new Throwable(""+e.getMessage()));
            } catch (Exception e1) {
            }
            return;
        }
    }
}
