/*
 * Runs simple JSON requests off the main thread and reports the outcome through one listener. A
 * caller registers a RestClientInterface with setRestClientInterface, then calls doPostRequest or
 * doGetRequest on the lazily created singleton. Each of those checks connectivity, runs the
 * blocking WebInterface call in an AsyncTask background step, and parses the reply on the main
 * thread in onPostExecute. The listener is a static field that is read only when a reply arrives,
 * so with overlapping requests every result goes to whichever listener was registered last.
 */
package com.ralvolio.Utility;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RestClient {
    private static RestClient instance;
    /**
     * This listener is shared by all requests and may be null; each delivery path checks it first
     * and silently drops the result when it is null.
     */
    public static RestClientInterface restClientInterface;

    /**
     * The instance is created on the first call and reused afterwards; it holds no state of its
     * own because the listener is static.
     */
    public static RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    public void doPostRequest(final Context context, final String url, final String json) {

        Utils.getInstance().d("Json" + json);
        // Without connectivity no task is started, and the listener gets onNetworkError with a
        // fixed Spanish message instead.
        if (Utils.getInstance().isConnectivity(context)) {
            final AsyncTask<Void, Void, String> mAsyncTask = new AsyncTask<Void, Void, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected String doInBackground(Void... params) {

                    // An IOException leaves response null, which onPostExecute turns into
                    // onFail("Response Null").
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
                    if (restClientInterface != null) {
                        if (response != null) {
                            Utils.getInstance().d("Response" + response);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                // POST replies count as success only when status reads "1", and
                                // the whole raw string goes to onSuccess. For example,
                                // {"status":"1"} leads to onSuccess, while
                                // {"status":"0","msg":"x"} leads to onFail("x").
                                if (jsonObject.getString("status").equals("1")) {
                                    restClientInterface.onSuccess(response);
                                } else {
                                    restClientInterface.onFail(jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON, or that lacks status or msg, ends here
                                // with only a stack trace, so the listener gets no callback at
                                // all.
                                e.printStackTrace();
                            }

                        } else {
                            restClientInterface.onFail("Response Null");

                        }
                    }
                }

            };
            mAsyncTask.execute();
        } else if (restClientInterface != null) {
            restClientInterface.onNetworkError("Sin conexi\u00f3n a Internet");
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
                        // GET calls WebInterface.doGet and sends no body; an IOException again
                        // leaves response null.
                        response = WebInterface.getInstance().doGet(url);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return response;
                }

                @Override
                protected void onPostExecute(String response) {
                    super.onPostExecute(response);
                    if (restClientInterface != null) {
                        if (response != null) {
                            Utils.getInstance().d("Response" + response);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                // GET replies follow a different convention from POST: success is
                                // an integer status of 200, and the failure text is read from
                                // message rather than msg.
                                if (jsonObject.getInt("status") == 200) {
                                    restClientInterface.onSuccess(response);
                                } else {
                                    restClientInterface.onFail(jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                // As in the POST path, a parse failure produces no callback.
                                e.printStackTrace();
                            }

                        } else {
                            restClientInterface.onFail("Response Null");

                        }
                    }
                }

            };
            mAsyncTask.execute();
        } else if (restClientInterface != null) {
            restClientInterface.onNetworkError("Sin conexi\u00f3n a Internet");
        }
    }

    /**
     * This replaces the listener for all later and still-pending requests; register it before
     * starting a request so that request's reply reaches it.
     */
    public static void setRestClientInterface(RestClientInterface restClientInterface) {
        RestClient.restClientInterface = restClientInterface;
    }

    public interface RestClientInterface {
        void onSuccess(String response);

        void onFail(String message);

        void onNetworkError(String message);
    }
}
