/*
 * Signs a user in against the server, then loads which services the account may use. A login
 * request is sent either from onCreate, using credentials saved in the session, or from the button
 * click, using the two text fields. The isFromSession flag remembers which source was used, both
 * when building the request and when handling the reply. On a Success reply the credentials and
 * wallet balance go into AppGlobal statics and the session. getServices then asks for the operator
 * list, records the service groups that have entries and opens TabsActivity with the back history
 * cleared.
 */
package com.lanbefen.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanbefen.core.sessions.SessionManager;
import com.lanbefen.core.useful.ConnectionDetector;
import com.lanbefen.core.useful.UtilityMethod;
import com.lanbefen.core.webservice.AppGlobal;
import com.lanbefen.core.webservice.WebServiceCaller;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    EditText et_username;
    EditText et_password;
    Context mContext;
    Button btn_Login;
    ConnectionDetector connectionDetector;
    SessionManager sessionManager;
    String CurrentBalance="";
    /**
     * Set to true only in onCreate when a saved session exists and never reset, so once auto-login
     * starts, every later request and reply on this instance reads credentials from the session
     * rather than from the text fields.
     */
    boolean isFromSession=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppGlobal.getLayoutByName(this,"activity_login"));
        mContext = this;
        // Must run before the session check below, because it creates the sessionManager that
        // isLoggedIn is called on.
        initializeValue();
        try {
            if(sessionManager.isLoggedIn()) {
                isFromSession=true;
                AppGlobal.UserName=sessionManager.getValuesSession("UserName");
                AppGlobal.Password=sessionManager.getValuesSession("Password");
                // Auto-login sends the request straight away, without the connectivity check that
                // onClick does; any exception here is only printed and the form stays on screen.
                userLogin();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initializeValue() {
        //Internet Connectivity class instance
        connectionDetector = new ConnectionDetector(this);
        //session instance
        sessionManager = new SessionManager(this);

        et_username=(EditText)findViewById(AppGlobal.getControlIdByName(mContext, "et_username"));
        et_password=(EditText)findViewById(AppGlobal.getControlIdByName(mContext, "et_password"));

        btn_Login=(Button)findViewById(AppGlobal.getControlIdByName(mContext, "btn_Login"));
        btn_Login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if(v.getId()==AppGlobal.getControlIdByName(mContext, "btn_Login")) {
            if (connectionDetector.isConnectingToInternet()) {
                userLogin();
            } else {
                UtilityMethod.showAlertBox(this, AppGlobal.ApiCallFailMsg);
            }
        }
    }



    /**
     * This method will sign in the user
     */
    private void userLogin() {
        //creating an instance of WebServiceCaller to post the login request
        WebServiceCaller webServiceCallerPost = new WebServiceCaller(1, this, AppGlobal.ApiCallWaitMsg, true) {
            @Override
            public void handleResponse(String response) {
                Log.d("LoginResponse", response);
                //If response is valid
                try {
                    //Converting response to JSON object
                    final JSONObject mainObject = new JSONObject(response);
                    // There are three outcomes: a Status of Success continues, Failure shows the
                    // server's Message text, and a missing or other Status shows the generic
                    // error. For example, a reply with Status Failure and a Message shows exactly
                    // that message in the alert.
                    if (mainObject.has("Status") && mainObject.getString("Status").equals("Success")) {

                        //Converting response to object

                        final JSONObject secObject = mainObject.getJSONObject("Data");

                        if(isFromSession){
                            AppGlobal.UserName=sessionManager.getValuesSession("UserName");
                            AppGlobal.Password=sessionManager.getValuesSession("Password");
                        }else{
                            AppGlobal.UserName=et_username.getText().toString();
                            AppGlobal.Password=et_password.getText().toString();
                        }


                            AppGlobal.WalletBalance=secObject.getString("CurrentBalance");
                            Log.d("CurrentBalance", AppGlobal.WalletBalance);

                            // Saving the session is what lets onCreate log in automatically on the
                            // next launch.
                            sessionManager.createLoginSession(AppGlobal.UserName,
                                    AppGlobal.Password,
                                    secObject.getString("CurrentBalance"));

                            // Only reached after a successful login, and it relies on
                            // AppGlobal.UserName and Password having just been set above.
                            getServices();



                    } else if (mainObject.has("Status") && mainObject.getString("Status").equals("Failure")) {
                        UtilityMethod.showAlertBox(LoginActivity.this, mainObject.getString("Message"));
                    } else {
                        UtilityMethod.showAlertBox(LoginActivity.this, AppGlobal.ApiErrorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(LoginActivity.this, AppGlobal.ApiErrorMsg);
                }
            }
        };

        // Both branches send the same three fields and differ only in where username and password
        // come from. The apitype value picks the operation on the shared webapi.php endpoint,
        // which getServices also calls with getoperator.
        if(isFromSession) {
            webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);
            webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);
            webServiceCallerPost.addNameValuePair("apitype", "login");
            Log.d("AppGlobal.UserName>>", AppGlobal.UserName);
        }else {
            webServiceCallerPost.addNameValuePair("username", et_username.getText().toString());
            webServiceCallerPost.addNameValuePair("password", et_password.getText().toString());
            webServiceCallerPost.addNameValuePair("apitype", "login");
            Log.d("AppGlobal.UserName1>>", et_username.getText().toString());
        }
        // AppGlobal.ApiUrl is filled from a string resource by MainActivitycore before it starts
        // this activity.
        String url=(AppGlobal.ApiUrl+"webapi.php");
        Log.d("url>>",url);
        webServiceCallerPost.execute(url);

    }


    public void getServices()
    {
        WebServiceCaller webServiceCallerPost=new WebServiceCaller(1,this,AppGlobal.ApiCallWaitMsg,true)
        {
            @Override
            public void handleResponse(String response) {

                Log.d("Response>>", response);
                try
                {
                    final JSONObject mainObject=new JSONObject(response);

                    // A reply without an Operator object throws, so the alert is shown and the
                    // user stays on the login screen.
                    JSONObject secObject=mainObject.getJSONObject("Operator");

                    String[] arrSrvcs = "PREPAID,POSTPAID,DTH,INSURANCE,LANDLINE,UTILITY,CREDITCARD,MONEYTRANSFER".split(",");

                    // Each key is kept only if its array has at least one element. For example,
                    // with PREPAID holding three entries, DTH an empty array and no INSURANCE key,
                    // only PREPAID is added.
                    for(String service : arrSrvcs){

                        // services missing from the response are skipped
                        try{
                            if (secObject.getJSONArray(service).length() > 0){
                                AppGlobal.AvailableServices.add(service);
                            }
                        }catch (Exception e){

                        }
                    }

                    // Reached even when none of the services were added.
                    UtilityMethod.showIntentClearHistory(LoginActivity.this, TabsActivity.class);

                }catch (JSONException e)
                {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(LoginActivity.this, AppGlobal.ApiErrorMsg);
                }
            }
        };


        webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);
        webServiceCallerPost.addNameValuePair("password",  AppGlobal.Password);
        webServiceCallerPost.addNameValuePair("apitype","getoperator");
        String urlDth=(AppGlobal.ApiUrl+"webapi.php");
        Log.d("urlDth>>",urlDth);
        webServiceCallerPost.execute(urlDth);


    }


}
