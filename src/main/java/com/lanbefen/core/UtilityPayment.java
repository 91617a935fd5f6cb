/*
 * Runs a two-step bill payment for one utility operator, which the launching intent picks through
 * its operatorCode extra. The go button sends the entered account number to
 * ApiCallerFiti.CallUtilityApi under an operator-specific action name. onUtilityResponseReceived
 * handles replies keyed by those action names: it reveals the name, amount and mobile rows, fills
 * them from the reply and swaps the go button for the payment button. The payment button validates
 * the fields and hands them to ApiCaller.CallBillTransApi. Pay replies are handled by the pay
 * branch of onUtilityResponseReceived or by onUtiltyConfirmResponseReceived. Fields such as ca_no,
 * cust_Name and amt_utility carry values between these steps.
 */
package com.lanbefen.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanbefen.core.useful.ApiCaller;
import com.lanbefen.core.useful.ApiCallerFiti;
import com.lanbefen.core.useful.UtilityMethod;
import com.lanbefen.core.webservice.AppGlobal;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilityPayment extends NavigationBaseActivity implements View.OnClickListener {
    LinearLayout ll_CA, ll_accountno, ll_name, ll_landline, ll_std, ll_amt, ll_customerno, ll_cardholdername, ll_cardno, ll_dob,ll_customer_id;
    EditText et_CA, et_cmob, et_amt, et_name, et_accountno, et_landline, et_std, et_cardno, et_cardholdername;
    Button btn_go, btn_payment;
    /**
     * ca_no, cmob and amt are re-read from the inputs on each click, cust_Name and amt_utility are
     * filled from the lookup reply, and ResponseStatus holds the status text of the last pay
     * reply.
     */
    String operator, ResponseStatus, cmob, amt_utility, ca_no,cust_Name,amt;
    ImageView img_logo;
    Integer position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppGlobal.getLayoutByName(this, "activity_utility_payment"));

        Intent mIntent = getIntent();
        // position defaults to 0 without the extra, but operatorCode must be present: setImage
        // switches on operator and onClick calls operator.equals, and both throw
        // NullPointerException on null.
        position = mIntent.getIntExtra("position", 0);
        operator = mIntent.getStringExtra("operatorCode");

        Log.d("AppGlobal.position>>",""+position);
        Log.d("AppGlobal.operator>>",""+operator);
        // initialviews must run before setImage, because setImage writes into img_logo, which is
        // bound there.
        initialviews();
        setImage(position,operator);
    }

    /**
     * Ids are resolved by name through AppGlobal rather than R, and both buttons route to this
     * activity's onClick.
     */
    private void initialviews() {
        this.setTitle("UTILITY PAYMENT");
        et_name = (EditText) findViewById(AppGlobal.getControlIdByName(mContext,"et_name"));
        et_cmob = (EditText) findViewById(AppGlobal.getControlIdByName(mContext,"et_cmob"));
        et_amt = (EditText) findViewById(AppGlobal.getControlIdByName(mContext,"et_amt"));
        et_CA = (EditText) findViewById(AppGlobal.getControlIdByName(mContext,"et_CA"));
        ll_name = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext,"ll_name"));
        ll_customerno = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext,"ll_customerno"));
        ll_amt = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext,"ll_amt"));
        ll_CA = (LinearLayout) findViewById(AppGlobal.getControlIdByName(mContext,"ll_CA"));

        btn_go = (Button) findViewById(AppGlobal.getControlIdByName(mContext,"btn_go"));
        btn_payment = (Button) findViewById(AppGlobal.getControlIdByName(mContext,"btn_payment"));

        btn_go.setOnClickListener(this);

        btn_payment.setOnClickListener(this);

        img_logo = (ImageView)findViewById(AppGlobal.getControlIdByName(mContext,"img_logo"));
    }



    /**
     * A String switch compares with equals, so codes are case-sensitive. An unlisted code leaves
     * img_logo with the background its layout gives it.
     */
    private void setImage(Integer position,String operator) {
        switch (operator){
            case "NDLB":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"utility_ndlb"));
                break;
            case "DJBL":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"utility_djbl"));
                break;
            case "ELEC":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"utility_elec"));
                break;
            case "IGGG":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"utility_iggg"));
                break;
            case "BSRR":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"utility_bsrr"));
                break;
            case "BSYY":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"utility_bsyy"));
                break;
            case "PGVCL":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"utility_pgvcl"));
                break;
            case "MGVCL":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"utility_mgvcl"));
                break;
            case "DGVCL":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"utility_dgvcl"));
                break;
            case "UGVCL":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"utility_ugvcl"));
                break;
            case "UHBVNL":
                img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"utility_uhbvnl"));
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // The clicked id is compared against the same name-resolved ids used to look the buttons
        // up.
        if (v.getId() == AppGlobal.getControlIdByName(mContext,"btn_go")) {

                // ca_no is stored before the empty check, so it changes even when the alert is
                // shown instead.
                ca_no = et_CA.getText().toString();
            // Only the account number is needed for the lookup, and any non-empty text passes,
            // including a single space.
            if (!et_CA.getText().toString().equals("")) {
                    // Each operator code maps to its own lookup action name, which
                    // onUtilityResponseReceived later matches; the three middle arguments are
                    // passed empty. An operator outside this chain sends nothing and shows no
                    // alert.
                    if (operator.equals("DJBL")) {
                       Log.d("goperator1..",operator);
                        ApiCallerFiti.CallUtilityApi(this, ca_no, "", "", "","getDJBDetails",operator);
                    }
                else if (operator.equals("NDLB")){
                        Log.d("goperator2..",operator);
                        ApiCallerFiti.CallUtilityApi(this, ca_no, "", "", "","getNdplDetails",operator);
                    }
                else if (operator.equals("ELEC")){
                        Log.d("goperator3..",operator);
                        ApiCallerFiti.CallUtilityApi(this, ca_no, "", "", "","getELECDetails",operator);
                    }
                else if (operator.equals("IGGG")){
                    Log.d("goperator4..",operator);
                    ApiCallerFiti.CallUtilityApi(this, ca_no, "", "", "","getIGLDetails",operator);
                }
                else if (operator.equals("BSRR")){
                    Log.d("goperator5..",operator);
                    ApiCallerFiti.CallUtilityApi(this, ca_no, "", "", "","getBSESRDetails",operator);
                }
                else if (operator.equals("BSYY")){
                    Log.d("goperator6..",operator);
                    ApiCallerFiti.CallUtilityApi(this, ca_no, "", "", "","getBSESYDetails",operator);
                }
                else if (operator.equals("PGVCL")){
                    Log.d("goperator7..",operator);
                    ApiCallerFiti.CallUtilityApi(this, ca_no, "", "", "","getPGVCLDetails",operator);
                }
                else if (operator.equals("MGVCL")){
                    Log.d("goperator8..",operator);
                    ApiCallerFiti.CallUtilityApi(this, ca_no, "", "", "","getMGVCLDetails",operator);
                }
                else if (operator.equals("DGVCL")){
                    Log.d("goperator9..",operator);
                    ApiCallerFiti.CallUtilityApi(this, ca_no, "", "", "","getDGVCLDetails",operator);
                }
                else if (operator.equals("UGVCL")){
                    Log.d("goperator10..",operator);
                    ApiCallerFiti.CallUtilityApi(this, ca_no, "", "", "","getUGVCLDetails",operator);
                }
                else if (operator.equals("UHBVNL")){
                    Log.d("goperator11..",operator);
                    ApiCallerFiti.CallUtilityApi(this, ca_no, "", "", "","getUGVCLDetails",operator);
                }
            } else {
                UtilityMethod.showAlertBox(this,
                        "Please Fill All Entries");
            }

        } else if (v.getId() == AppGlobal.getControlIdByName(mContext,"btn_payment")) {
            // All four inputs are read at click time, so the payment uses whatever the fields hold
            // now, including values a lookup filled and disabled.
            ca_no = et_CA.getText().toString();
            cmob = et_cmob.getText().toString();
            cust_Name = et_name.getText().toString();
            amt = et_amt.getText().toString();
            Log.d("ca_no>>>",""+ca_no);
            Log.d("cust_mob>>>",""+cmob);
            Log.d("operator>>>",""+operator);
            Log.d("amount>>>",""+amt.replace(",",""));
            Log.d("cust_Name>>>",""+cust_Name);

            // Commas are stripped before parsing, so "1,250.00" is passed on as "1250.00" and
            // compared with AppGlobal.MinPayAmount. The && chain checks for an empty amount before
            // parsing, and the name is not required.
            if (!et_CA.getText().toString().equals("") && !et_cmob.getText().toString().equals("") && (!amt.equals("") && UtilityMethod.parseAmount(amt.replace(",",""), false)>=AppGlobal.MinPayAmount)) {

                // The mobile number, the comma-free amount and the name go out with
                // BillPayType.Utility; the remaining slots are passed empty.
                ApiCaller.CallBillTransApi(this, operator, ca_no, cmob, "", "", amt.replace(",",""), "",cust_Name, ApiCaller.BillPayType.Utility);

            } else {
                UtilityMethod.showAlertBox(this,
                        "Please Fill All Entries");
            }
        }

    }


        /**
         * Branches on actionName into lookup replies and pay replies; any other action name is
         * only logged.
         */
        public void onUtilityResponseReceived(String actionName, String response) {
            Log.d("response>>>>....", "" + response);
            Log.d("actionName>>>>....",actionName);
            if(actionName.equals("getDJBDetails") ||actionName.equals("getNdplDetails")
                    ||actionName.equals("getELECDetails") ||actionName.equals("getIGLDetails")
                    ||actionName.equals("getBSESRDetails")||actionName.equals("getBSESYDetails")
                    ||actionName.equals("getPGVCLDetails") ||actionName.equals("getMGVCLDetails")
                    ||actionName.equals("getDGVCLDetails") ||actionName.equals("getUGVCLDetails")){
                Log.d("response1>>>>....", "" + response);
                // The rows are revealed and the go button hidden before the response is checked.
                // Even a null or unparsable reply moves the screen to its payment step, with the
                // fields left editable.
                ll_name.setVisibility(View.VISIBLE);
                ll_amt.setVisibility(View.VISIBLE);
                ll_customerno.setVisibility(View.VISIBLE);
                btn_go.setVisibility(View.GONE);
                btn_payment.setVisibility(View.VISIBLE);

                if (response != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // A reply without a Response object throws JSONException, which is only
                        // printed, so the fields keep their previous contents.
                        JSONObject arrJson = jsonObj.getJSONObject("Response");

                        // IGL replies fill only the name, BSESR and BSESY replies fill only the
                        // amount and hide the name row, and every other lookup fills both. Each
                        // filled field is greyed to RGB 192,192,192 and disabled, so the user
                        // cannot edit the fetched value before paying.
                        if(actionName.equals("getIGLDetails")) {
                            cust_Name = ApiCallerFiti.getCustOrPolicyName(arrJson);

                            et_name.setText(cust_Name);
                            et_name.setTextColor(Color.rgb(192, 192, 192));
                            et_name.setEnabled(false);
                        }else if (actionName.equals("getBSESRDetails")||actionName.equals("getBSESYDetails")) {
                            amt_utility = ApiCallerFiti.getDueAmount(arrJson);

                            ll_name.setVisibility(View.GONE);

                            et_amt.setText(amt_utility);
                            et_amt.setTextColor(Color.rgb(192, 192, 192));
                            et_amt.setEnabled(false);
                        }
                        else {
                            cust_Name = ApiCallerFiti.getCustOrPolicyName(arrJson);
                            amt_utility = ApiCallerFiti.getDueAmount(arrJson);

                            et_amt.setText(amt_utility);
                            et_amt.setTextColor(Color.rgb(192, 192, 192));
                            et_amt.setEnabled(false);
                            et_name.setText(cust_Name);
                            et_name.setTextColor(Color.rgb(192, 192, 192));
                            et_name.setEnabled(false);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }else if(actionName.equals("payDJBBill") ||actionName.equals("payNdplBill")
                    ||actionName.equals("payELECBill") ||actionName.equals("payIGLBill")
                    ||actionName.equals("payBSESRBill")||actionName.equals("payBSESYBill")
                    ||actionName.equals("payPGVCLBill") ||actionName.equals("payMGVCLBill")
                    ||actionName.equals("payDGVCLBill") ||actionName.equals("payUGVCLBill")){
                Log.d("response2>>>>....", "" + response);
                if (response != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        JSONObject arrJson = jsonObj.getJSONObject("Response");

                        // A Response without ResponseStatus throws JSONException, which lands in
                        // the catch below and shows the API error alert.
                        ResponseStatus = arrJson.getString("ResponseStatus");
                        Log.d("ResponseStatus", ResponseStatus);

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                this);
                        builder.setTitle("STATUS");
                        builder.setMessage(ResponseStatus);
                        builder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // The intent is taken before finish, so the new instance
                                        // gets the same operatorCode and position extras and
                                        // starts again at the lookup step.
                                        Intent i = getIntent();
                                        finish();
                                        startActivity(i);
                                    }
                                });
                        builder.show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        UtilityMethod.showAlertBox(this, AppGlobal.ApiErrorMsg);
                    }
                } else {
                    // A null pay reply is only logged and shows the user nothing.
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }
        }

        /**
         * Handles a confirmation reply whose top-level Status decides the outcome. Only the exact
         * string Success counts as paid, and every other value or a missing Status shows the retry
         * alert.
         */
        public void onUtiltyConfirmResponseReceived(String response) {
            Log.d("Response>>", "" + response);
            String successStr = "";
            if (response != null) {
                try {
                    JSONObject mainjsonObj = new JSONObject(response);

                    // isNull covers both a missing key and a JSON null, and leaves successStr
                    // empty so the else branch runs.
                    if(!mainjsonObj.isNull("Status"))
                    {
                        successStr = mainjsonObj.getString("Status");
                    }

                    if(successStr.equals("Success")){
                        // If Data or CurrentBalance is missing, the call throws before the
                        // assignment, so WalletBalance keeps its old value and the API error alert
                        // is shown.
                        AppGlobal.WalletBalance = mainjsonObj.getJSONObject("Data")
                                .getString("CurrentBalance");
                        UtilityMethod.showAlertBoxwithIntent(this,
                                "Payment Successfully ", TabsActivity.class);
                    }else{
                        UtilityMethod.showAlertBox(this,
                                "Something goes wrong,please submit again");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(this, AppGlobal.ApiErrorMsg);
                }
            } else {
                // A null response gets no alert, only a log line.
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

        }
}
