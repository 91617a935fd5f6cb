/*
 * Screen for recharging a prepaid mobile number with one operator. onCreate takes the operator
 * code from the launching Intent, finds the views by resource name through AppGlobal, and shows
 * that operator's logo. A tap on the payment button checks the amount and mobile number, then
 * hands operator, number, amount and the Prepaid type to ApiCaller.CallMobileTransApi.
 * onPrepaidResponseReceived reads a JSON reply, updates AppGlobal.WalletBalance on success and
 * shows an alert in every branch except a null reply.
 */
package com.lanbefen.core;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanbefen.core.useful.ApiCaller;
import com.lanbefen.core.useful.UtilityMethod;
import com.lanbefen.core.webservice.AppGlobal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * cust_mob and amount are filled only by a button press; operator and position are set once in
 * onCreate from the Intent and not changed afterwards.
 */
public class PrepaidPayment extends NavigationBaseActivity implements View.OnClickListener{
    Button btn_payment;
    EditText et_cmob, et_amt;
    ImageView img_logo;
    String cust_mob, amount,operator;
    Integer position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppGlobal.getLayoutByName(this,"activity_prepaid_payment"));
        Intent i = getIntent();
        // position defaults to 0 when the extra is absent, but operatorCode has no default, so
        // operator is null when the launcher does not supply it.
        position = i.getIntExtra("position", 0);
        operator = i.getStringExtra("operatorCode");
        Log.d("AppGlobal.position>>", ""+position);
        Log.d("AppGlobal.operator>>", ""+operator);
        // initialviews must run before setImage, because setImage writes to img_logo, which
        // initialviews looks up.
        initialviews();
        setImage(position, operator);
    }

    /**
     * Picks the logo drawable by exact string match on the operator code, so "01" does not match
     * "1". A code with no case, such as "2", leaves img_logo with the background its layout gives
     * it.
     */
    private void setImage(int position, String operator) {
            switch (operator){
                case "9":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_tata_indicom"));
                    break;
                case "1":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_airtel"));
                    break;
                case "6":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_telenor"));
                    break;
                case "7":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_telenor_special"));
                    break;
                case "8":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_tata_docomo1"));
                    break;
                case "11":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_tata_docomo_gsm_spl"));
                    break;
                case "12":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_reliance_gsm"));
                    break;
                case "14":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_loop_mobile"));
                    break;
                case "15":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_mts"));
                    break;
                case "17":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_bsnl_topup"));
                    break;
                case "18":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_vodafone"));
                    break;
                case "20":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_mtnl_normal"));
                    break;
                case "23":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_virgin_cdma"));
                    break;
                case "24":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_virgin_gsm"));
                    break;
                case "25":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_videocon_mobile"));
                    break;
                case "64":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_tata_docomo_walky"));
                    break;
                case "5":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_aircel"));
                    break;
                case "3":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_idea1"));
                    break;
                case "69":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_mtnl_special"));
                    break;
                case "75":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_videocon_mobile_spl"));
                    break;
                case "86":
                    img_logo.setBackgroundResource(AppGlobal.getDrawableByName(mContext,"prepaid_bsnlspl"));
                    break;
            }
    }

    /**
     * Each view is looked up by resource name through AppGlobal.getControlIdByName, so these names
     * must match the ids in the activity_prepaid_payment layout. The click listener is attached
     * here, so onClick cannot fire before this runs.
     */
    private void initialviews() {
        setTitle("PREPAID PAYMENT");
        et_cmob = (EditText) findViewById(AppGlobal.getControlIdByName(mContext,"et_cmob"));
        et_amt = (EditText) findViewById(AppGlobal.getControlIdByName(mContext,"et_amt"));
        btn_payment = (Button)findViewById(AppGlobal.getControlIdByName(mContext,"btn_payment"));
        btn_payment.setOnClickListener(this);
        img_logo = (ImageView)findViewById(AppGlobal.getControlIdByName(mContext,"img_logo"));

    }

    @Override
    public void onClick(View v) {
        // The button id is resolved by name the same way initialviews found it, so only taps on
        // btn_payment go on.
        if (v.getId() == AppGlobal.getControlIdByName(mContext, "btn_payment")){
            cust_mob = et_cmob.getText ().toString ();
            // An empty amount cannot be parsed, so report it before the minimum check
            if (et_amt.getText ().toString ().equals ("")) {
                UtilityMethod.showAlertBox(this, "Please Fill All Entries");
                return;
            }
            // An amount below AppGlobal.MinPayAmount shows ApiLowAmountMsg and sends nothing.
            if(UtilityMethod.parseAmount(et_amt.getText ().toString (), true) >= AppGlobal.MinPayAmount){
                // The raw text, not the parsed number, is what goes to the API, so the amount is
                // sent as the user typed it.
                amount = et_amt.getText ().toString ();
                Log.d("operator>>",operator);
                Log.d("cust_mob>>",cust_mob);
                Log.d("amount>>",amount);

             // The mobile number is checked only here, and only for emptiness, with no length or
             // format check; an empty number with a valid amount gets the same fill-all alert as
             // an empty amount.
             if (et_cmob.getText ().toString ().equals ("") || amount.equals ("")) {
                    UtilityMethod.showAlertBox(this, "Please Fill All Entries");
                 }else {
                     Log.d("apicall>>","apicall");
                 ApiCaller.CallMobileTransApi(this, operator, cust_mob, amount, ApiCaller.RechargeType.Prepaid);
                 }
            }else{
                UtilityMethod.showAlertBox (this,AppGlobal.ApiLowAmountMsg);
            }
        }

    }
    /**
     * Status must be present and equal "Success" exactly, case included; any other value, or no
     * Status, gives the resubmit alert and leaves WalletBalance unchanged. Text that is not a JSON
     * object shows AppGlobal.ApiErrorMsg. A null reply is only logged, so the user sees no alert.
     */
    public void onPrepaidResponseReceived(String jsonResponse) {

        Log.d("Response>>", "" + jsonResponse);
        if (jsonResponse != null) {
            try {
                JSONObject mainjsonObj = new JSONObject(jsonResponse);
                if (mainjsonObj.has("Status") && mainjsonObj.getString("Status").equals("Success")) {
                    // The new balance is stored in AppGlobal before the success alert leads to
                    // TabsActivity. If Data or CurrentBalance is missing, a JSONException is
                    // thrown and the error alert appears instead.
                    AppGlobal.WalletBalance = mainjsonObj.getJSONObject("Data").getString("CurrentBalance");
                    UtilityMethod.showAlertBoxwithIntent(this, " Recharge Successfully", TabsActivity.class);

                } else {
                    UtilityMethod.showAlertBox(this, "Something goes wrong, please submit again");

                }

            } catch (JSONException e) {
                e.printStackTrace();
                UtilityMethod.showAlertBox(this, AppGlobal.ApiErrorMsg);
            }
        } else {
            // No alert is shown in this branch; the screen stays as it is and the user can tap the
            // button again.
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
    }

}
