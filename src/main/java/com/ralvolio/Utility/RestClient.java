package com.ralvolio.Utility;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RestClient {
    private static RestClient Instance;
    public static getRestClientInterface getRestClientInterface;

    public static RestClient getInstance() {
        if (Instance == null) {
            Instance = new RestClient();
        }
        return Instance;
    }

    public void doPostRequest(final Context context, final String url, final String json) {

        Utils.getInstance().d("Json" + json);
        if (Utils.getInstance().isConnectivity(context)) {
            final AsyncTask<Void, Void, String> mAsyncTask = new AsyncTask<Void, Void, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected String doInBackground(Void... params) {

                    String response = null;
                    try {
                        response = WebInterface.getInstance().doPostRequest(url, json);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return response;
                }

                @Override
                protected void onPostExecute(String response) {
                    super.onPostExecute(response);
                    if (getRestClientInterface != null) {
                        if (response != null) {
                            Utils.getInstance().d("Response" + response);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                if (jsonObject.getString("status").equals("1")) {
                                    getRestClientInterface.onSuccess(response);
                                } else {
                                    getRestClientInterface.onFail(jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            getRestClientInterface.onFail("Response Null");

                        }
                    }
                }

            };
            mAsyncTask.execute();
        } else if (getRestClientInterface != null) {
            getRestClientInterface.onNetworkError("Sin conexi\u00f3n a Internet");
        }
    }

    public void doGetRequest(final Context context, final String url) {

        if (Utils.getInstance().isConnectivity(context)) {
            final AsyncTask<Void, Void, String> mAsyncTask = new AsyncTask<Void, Void, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected String doInBackground(Void... params) {

                    String response = null;
                    try {
                        response = WebInterface.getInstance().doGet(url);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return response;
                }

                @Override
                protected void onPostExecute(String response) {
                    super.onPostExecute(response);
                    if (getRestClientInterface != null) {
                        if (response != null) {
                            Utils.getInstance().d("Response" + response);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                if (jsonObject.getInt("status") == 200) {
                                    getRestClientInterface.onSuccess(response);
                                } else {
                                    getRestClientInterface.onFail(jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            getRestClientInterface.onFail("Response Null");

                        }
                    }
                }

            };
            mAsyncTask.execute();
        } else if (getRestClientInterface != null) {
            getRestClientInterface.onNetworkError("Sin conexi\u00f3n a Internet");
        }
    }

    public static void setRestClientInterface(getRestClientInterface restClientInterface) {
        getRestClientInterface = restClientInterface;
    }

    public interface getRestClientInterface {
        void onSuccess(String str);

        void onFail(String str);

        void onNetworkError(String str);
    }
}
