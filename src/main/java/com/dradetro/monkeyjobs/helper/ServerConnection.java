/*
 * Holds the backend endpoint addresses as constants, each built by joining path segments onto one
 * root URL. Static helpers send a request to one of these addresses through Ion and pass the
 * exception and response text to an OnComplete callback. Each helper first asks
 * Utils.isConnectingToInternet, and when that returns false nothing is sent and the callback is
 * never called, so callers must not wait on a reply. The singleton accessor returns an instance
 * that carries no state of its own.
 */
package com.dradetro.monkeyjobs.helper;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

public class ServerConnection
{

    /**
     * Read once when the class initializes, using the default when the monkeyjobs.server system
     * property is unset. Every address below is joined from it at that same moment, so setting the
     * property later changes none of them.
     */
    public static final String SERVER_URL = System.getProperty("monkeyjobs.server", "https://jobs-api.example/MonkeyJobs/");
    public static final String DEEPLINK_URL = SERVER_URL + "posts/";
    public static final String BASE_URL = SERVER_URL + "app/";
    public static final String ImageUrl = SERVER_URL + "assets/upload/temp_image/";

    private static final String jobs = BASE_URL + "jobs/";
    private static final String users = BASE_URL + "users/";
    private static final String authentication_url = BASE_URL + "Authentication/";
    private static final String Subscriptions = BASE_URL + "Subscriptions/";
    public static final String Messages = BASE_URL + "Messages/";

    /**
     * Each endpoint is root plus group plus action, so login ends in app/Authentication/login.
     */
    public static final String login = authentication_url + "login";
    public static final String register = authentication_url + "signup";
    public static final String update_profile = authentication_url + "update_profile";
    public static final String profile = authentication_url + "get_user_detail";
    public static final String forgotPassword = authentication_url + "forgotPassword";
    public static final String changePassword = authentication_url + "changePassword";
    public static final String logout = authentication_url + "logout";
    public static final String uploadAttachment = authentication_url + "uploadAttachment";
    public static final String deleteAttachment = authentication_url + "deleteAttachment";
    public static final String sendotp = authentication_url + "sendotp";
    public static final String verified_otp = authentication_url + "verified_otp";

    public static final String jobListing = jobs + "getPostJobListing";
    public static final String jobDetail = jobs + "jobDetail";
    public static final String getAllJobCategory = jobs + "getAllJobCategory";
    public static final String postJob = jobs + "postJobs";
    public static final String applyJob = jobs + "apply";
    public static final String appliedJobListing = jobs + "appliedJobListing";
    public static final String acceptJobApplication = jobs + "acceptJobApplication";

    private static final String search = BASE_URL + "search/";
    public static final String searchJob = search + "searchJob";

    public static final String getEmployerlist = users + "getEmployerlist";

    public static final String ratings = BASE_URL + "ratings/";
    public static final String add_rating = ratings + "add_rating";

    public static final String subscriptionhistory = Subscriptions + "subscription_history";

    public static final String review_url = BASE_URL + "review/";

    public static final String add_review_rating = review_url + "add_review";

    //    Messages
    public static final String getUserChatList = Messages + "getUserChatList";
    public static final String get_post_messages = Messages + "get_post_messages";
    public static final String post_message = Messages + "post_message";
    public static final String user_chat_messages_delete = Messages + "message_delete";

    /**
     * Stays null until the first getInstance call creates it.
     */
    private static ServerConnection INSTANCE;

    /**
     * Synchronized, and checks null again, so two threads that both passed the unsynchronized
     * check in getInstance still create only one instance.
     */
    private static synchronized void createInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new ServerConnection();
        }
    }

    public static ServerConnection getInstance()
    {
        if (INSTANCE == null)
        {
            createInstance();
        }
        return INSTANCE;
    }

    /**
     * Posts data as a JSON body, or sends no body when data is null, and gives up after 7000 ms. A
     * timeout or network failure reaches onRequestComplete as the exception argument.
     */
    public static void SendHTTPRequet(Context context, String url, JsonObject data, final OnComplete onComplete)
    {
        if (Utils.isConnectingToInternet(context))
        {
            Log.v("url", "url: " + url+" - "+data);

            Builders.Any.B requestBuilder = Ion.with(context).load("POST", url).setTimeout(7000);

            // Both branches forward (e, result) unchanged; only the request body and the logged
            // text differ.
            if (data != null)
            {
                requestBuilder.setJsonObjectBody(data)
                        .asString()
                        .setCallback(new FutureCallback<String>()
                        {
                            @Override
                            public void onCompleted(Exception e, String result)
                            {
                                Log.v("result", "Result = " + result +" Ex "+e);
                                onComplete.onRequestComplete(e, result);
                            }
                        });
            } else
            {
                requestBuilder.asString()
                        .setCallback(new FutureCallback<String>()
                        {
                            @Override
                            public void onCompleted(Exception e, String result)
                            {
                                Log.v("result", "Result = " + result);
                                onComplete.onRequestComplete(e, result);
                            }
                        });
            }
        }
    }

    /**
     * Sends the same POST as SendHTTPRequet, but sets no explicit timeout and always attaches data
     * as the body.
     */
    public static void SendHTTPRequetWithoutLoader(Context context, String url, JsonObject data, final OnComplete onComplete)
    {
        if (Utils.isConnectingToInternet(context))
        {
            Log.v("url", url+"-"+data);

            Ion.with(context)
                    .load("POST", url)
                    .setJsonObjectBody(data)
                    .asString()
                    .setCallback(new FutureCallback<String>()
                    {
                        @Override
                        public void onCompleted(Exception e, String result)
                        {
                            // Any exception thrown by the caller's onRequestComplete is printed
                            // and swallowed here instead of escaping into Ion's callback.
                            try
                            {
                                Log.v("result", "Result = " + result);
                                onComplete.onRequestComplete(e, result);
                            } catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    });
        }
    }


    /**
     * Sends the request with the GET method while still attaching data as a JSON body; the
     * callback handling matches SendHTTPRequetWithoutLoader.
     */
    public static void SendHTTPRequetGETMethod(Context context, String url, JsonObject data, final OnComplete onComplete)
    {
        if (Utils.isConnectingToInternet(context))
        {
            Log.v("url", url+"-"+data);

            Ion.with(context)
                    .load("GET", url)
                    .setJsonObjectBody(data)
                    .asString()
                    .setCallback(new FutureCallback<String>()
                    {
                        @Override
                        public void onCompleted(Exception e, String result)
                        {
                            try
                            {
                                Log.v("result", "Result = " + result);
                                onComplete.onRequestComplete(e, result);
                            } catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    });
        }
    }

}
