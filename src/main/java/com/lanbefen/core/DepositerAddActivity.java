/*
 * Finds or registers a money-transfer depositor by mobile number for the NEFT or IMPS mode passed
 * in the operatorCode extra. The submit button sends a getdepositor request. If the reply names a
 * depositor, the name is shown, count becomes 1, and from then on the confirm button only opens
 * MoneyTransferTabActivity. If the name comes back empty, count stays 0 and confirm sends an
 * adddepositor request with the typed name; on success an alert opens MoneyTransferTabActivity.
 * Both replies copy the depositor name, id and amount limit into AppGlobal, and the mode is kept
 * in AppGlobal.Operator.
 */
package com.lanbefen.core;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanbefen.core.useful.UtilityMethod;
import com.lanbefen.core.webservice.AppGlobal;
import com.lanbefen.core.webservice.WebServiceCaller;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositerAddActivity extends NavigationBaseActivity implements View.OnClickListener {
    EditText et_name, et_mobile;
    LinearLayout ll_name, ll_mobile;
    Button btn_submit, btn_confirm;
    String operator;
    ImageView img_logo;
    Integer position;
    /**
     * Stays 0 until getdepositor returns a non-empty name and then becomes 1. Nothing resets it,
     * so after that confirm keeps opening the transfer screen.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppGlobal.getLayoutByName(this, "activity_distributor_add"));
        // Views are bound before the extras are read, so that setImage below can use img_logo.
        initialiseView();

        Intent i = getIntent();
        position = i.getIntExtra("position", 0);
        operator = i.getStringExtra("operatorCode");
        Log.d("AppGlobal.position>>", "" + position);
        Log.d("AppGlobal.operator>>", "" + operator);
        // The mode is stored globally and also kept in the field that both requests send as
        // moneytype.
        AppGlobal.Operator = operator;

        setImage(operator);
    }

    /**
     * Only "NEFT" and "IMPS" have logos. Any other code leaves img_logo unchanged, and a null code
     * makes the switch throw NullPointerException.
     */
    private void setImage(String operator) {
        switch (operator) {
            case "NEFT":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "moneytransfer_neft"));
                break;
            case "IMPS":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext, "moneytransfer_imps"));
                break;
        }
    }

    private void initialiseView() {
        setTitle("DEPOSITER ADD ");
        et_name = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_name"));
        et_mobile = (EditText) findViewById(AppGlobal.getControlIdByName(mContext, "et_mobile"));
        ll_name = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_name"));
        ll_mobile = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext, "ll_mobile"));
        btn_submit = (Button) findViewById(AppGlobal.getControlIdByName(mContext, "btn_submit"));
        btn_confirm = (Button) findViewById(AppGlobal.getControlIdByName(mContext, "btn_confirm"));
        btn_submit.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        img_logo = (ImageView) findViewById(AppGlobal.getControlIdByName(mContext, "img_logo"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppGlobal.getControlIdByName(mContext, "btn_submit")) {
            getDepositor();
        } else if (v.getId() == AppGlobal.getControlIdByName(mContext, "btn_confirm")) {
            // count == 1 means the lookup found a named depositor, so no add request is needed.
            if (count == 1) {
                Intent i = new Intent(this, MoneyTransferTabActivity.class);
                startActivity(i);
            } else {
                // Sends whatever is in et_name at this moment, which the user fills in after a
                // lookup that returned no name.
                addDepositor();
            }
        }
    }

    private void getDepositor() {

        // On "Success", the name, id and amount limit are copied into AppGlobal even when the name
        // is empty. ll_name is shown in both branches, so the user can type a name when none was
        // found. A reply without "Status" or "Data" throws JSONException, which shows the error
        // alert.
        WebServiceCaller webServiceCallerPost = new WebServiceCaller(1, this, "Loading ...", true) {
            @Override
            public void handleResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    if (mainObject.getString("Status").equals("Success")) {
                        JSONObject secObject = mainObject.getJSONObject("Data");
                        AppGlobal.DepositorName = secObject.getString("DepositorName");
                        AppGlobal.DepositorId = secObject.getString("DepositorId");
                        AppGlobal.AmountLimit = secObject.getString("AmountLimit");
                        Log.d(" DepositorName>>", AppGlobal.DepositorName);
                        Log.d("DepositorId>>", AppGlobal.DepositorId);
                        Log.d("AmountLimit>>", AppGlobal.AmountLimit);
                        ll_name.setVisibility(View.VISIBLE);
                        // An empty name leaves count at 0, so the next confirm press adds a new
                        // depositor instead of moving on.
                        if (!AppGlobal.DepositorName.equals("")) {
                            et_name.setText(AppGlobal.DepositorName);
                            UtilityMethod.showAlertBox(DepositerAddActivity.this, "Your request has been submitted Successfully!");
                            btn_submit.setVisibility(View.GONE);
                            btn_confirm.setVisibility(View.VISIBLE);
                            // From here on, confirm opens MoneyTransferTabActivity instead of
                            // adding a depositor.
                            count = 1;
                        } else {
                            btn_submit.setVisibility(View.GONE);
                            btn_confirm.setVisibility(View.VISIBLE);
                            Log.d("else>>", AppGlobal.DepositorName);

                        }

                    } else {
                        // A Status other than exactly "Success" shows the generic error. The
                        // buttons keep their visibility, so submit can be pressed again.
                        UtilityMethod.showAlertBox(DepositerAddActivity.this, AppGlobal.ApiErrorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(DepositerAddActivity.this, AppGlobal.ApiErrorMsg);
                }
            }
        };
        // Parameters are added after the handler is defined and before execute, and the mobile
        // number is read from the field at this moment.
        webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);
        webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);
        webServiceCallerPost.addNameValuePair("apitype", "getdepositor");
        webServiceCallerPost.addNameValuePair("mobile", et_mobile.getText().toString());
        webServiceCallerPost.addNameValuePair("moneytype", operator);
        // Both requests post to the same webapi.php address. They differ in apitype, and
        // adddepositor also sends the name.
        String url = AppGlobal.ApiUrl + "webapi.php";
        Log.d("url>>", url);
        webServiceCallerPost.execute(url);
    }

    private void addDepositor() {

        // Parses the reply the same way as the lookup, but success always leads to
        // MoneyTransferTabActivity through an alert, whether or not the returned name is empty.
        // count is not changed here.
        WebServiceCaller webServiceCallerPost = new WebServiceCaller(1, this, "Loading ...", true) {
            @Override
            public void handleResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    if (mainObject.getString("Status").equals("Success")) {
                        JSONObject secObject = mainObject.getJSONObject("Data");
                        AppGlobal.DepositorName = secObject.getString("DepositorName");
                        AppGlobal.DepositorId = secObject.getString("DepositorId");
                        AppGlobal.AmountLimit = secObject.getString("AmountLimit");
                        Log.d(" DepositorName>>", AppGlobal.DepositorName);
                        Log.d("DepositorId>>", AppGlobal.DepositorId);
                        Log.d("AmountLimit>>", AppGlobal.AmountLimit);
                        UtilityMethod.showAlertBoxwithIntent(DepositerAddActivity.this, "New Depositer created! ", MoneyTransferTabActivity.class);
                    } else {
                        UtilityMethod.showAlertBox(DepositerAddActivity.this, AppGlobal.ApiErrorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(DepositerAddActivity.this, AppGlobal.ApiErrorMsg);
                }
            }
        };

        webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);
        webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);
        webServiceCallerPost.addNameValuePair("apitype", "adddepositor");
        webServiceCallerPost.addNameValuePair("mobile", et_mobile.getText().toString());
        webServiceCallerPost.addNameValuePair("name", et_name.getText().toString());
        webServiceCallerPost.addNameValuePair("moneytype", operator);


        String url = AppGlobal.ApiUrl + "webapi.php";
        Log.d("url>>", url);
        webServiceCallerPost.execute(url);

    }

}
