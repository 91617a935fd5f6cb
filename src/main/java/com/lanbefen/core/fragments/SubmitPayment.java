/*
 * Confirms and sends a money transfer to one beneficiary. When the view is created,
 * initiliazeValues binds the amount field and buttons, then getBeneficiaryDetails asks the server
 * for the beneficiary named by AppGlobal.BeneficiaryID. It stores the name, account, IFSC and bank
 * fields and shows them in tvDetails. Confirm checks the entered amount against
 * AppGlobal.MinPayAmount and opens a yes/no dialog. Yes hands AppGlobal.BeneficiaryID and the raw
 * amount text to ApiCaller.CallMoneyTransApi, and Cancel goes back through
 * UtilityMethod.showIntentClearHistory.
 */
package com.lanbefen.core.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbefen.core.interfaces.FragmentInterface;
import com.lanbefen.core.interfaces.SendBeneficiary;
import com.lanbefen.core.useful.ApiCaller;
import com.lanbefen.core.useful.UtilityMethod;
import com.lanbefen.core.webservice.AppGlobal;
import com.lanbefen.core.webservice.WebServiceCaller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for confirming a money transfer to a beneficiary
 */
public class SubmitPayment extends Fragment implements View.OnClickListener {

    View fragmentView;
    /**
     * Cast from the host activity in initiliazeValues, so the activity must implement
     * FragmentInterface or the cast throws ClassCastException.
     */
    public FragmentInterface fragmentInterface;
    TextView tvDetails;
    EditText etAmount;
    Button btnConfirm, btnCancel;
    /**
     * All start as empty strings; getBeneficiaryDetails overwrites BeneficiaryID, BeneName, AccNo,
     * IfscCode and BankName on a "Success" response.
     */
    public String BeneficiaryID = "", DepositorID = "", BeneName = "", AccNo = "", IfscCode = "", BankName = "";
    public String BeneMobile = "", EntryByUserID = "", EntryDateTime = "";
    SendBeneficiary sendBeneficiary;
    /**
     * Captured in onCreateView before initiliazeValues, because every control id and layout here
     * is resolved by name through this context.
     */
    Context mContext = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // Inflated with a null root, so the layout's root view has no parent to resolve its
        // layout_ attributes against; the fragment container applies its own.
        fragmentView = inflater.inflate(AppGlobal.getLayoutByName(mContext, "layout_submit_payment"), null);
        initiliazeValues(fragmentView);

        return fragmentView;
    }

    private void initiliazeValues(View fragmentView) {
        // The details request is sent from inside this method, after the buttons have their
        // listeners.
        fragmentInterface = (FragmentInterface) getActivity();
        tvDetails = fragmentView.findViewById(AppGlobal.getControlIdByName(mContext, "tvDetails"));
        etAmount = fragmentView.findViewById(AppGlobal.getControlIdByName(mContext, "etAmount"));
        btnConfirm = fragmentView.findViewById(AppGlobal.getControlIdByName(mContext, "btnConfirm"));
        btnCancel = fragmentView.findViewById(AppGlobal.getControlIdByName(mContext, "btnCancel"));
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);


        // The details request is sent from inside this method, after the buttons have their
        // listeners.
        getBeneficiaryDetails();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onClick(View v) {

        // Control ids are looked up by name on each click and compared with the clicked view's id;
        // only the two buttons are handled.
        if (v.getId() == AppGlobal.getControlIdByName(mContext, "btnConfirm")) {
            // An empty entry or one that is no number shows the low-amount alert. Otherwise the amount
            // must be at least AppGlobal.MinPayAmount; the limit itself is accepted.
            if (!etAmount.getText().toString().isEmpty() && UtilityMethod.parseAmount(etAmount.getText().toString(), false) >= AppGlobal.MinPayAmount) {
                showConfirmDialog();
            } else {

                UtilityMethod.showAlertBox(getActivity(), AppGlobal.ApiLowAmountMsg);
            }

        } else if (v.getId() == AppGlobal.getControlIdByName(mContext, "btnCancel")) {
            // Passes the class of the object in AppGlobal.ProjMainActivity to the helper, which
            // receives the activity and that class.
            UtilityMethod.showIntentClearHistory(getActivity(), AppGlobal.ProjMainActivity.getClass());
        }
    }

    /**
     * The beneficiary is chosen by the global AppGlobal.BeneficiaryID, not by this fragment's
     * BeneficiaryID field, which is filled only from the reply.
     */
    public void getBeneficiaryDetails() {
        WebServiceCaller webServiceCallerPost = new WebServiceCaller(1, getActivity(), AppGlobal.ApiCallWaitMsg, true) {
            @Override
            public void handleResponse(String response) {
                Log.d("response>>", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    // The match is exact and case-sensitive. Any other status leaves the fields as
                    // they were and shows the error alert.
                    if (mainObject.getString("Status").equals("Success")) {

                        // If "Data" or any of the five keys is missing, JSONException is thrown.
                        // Fields assigned before the missing key keep their new values, tvDetails
                        // is left unchanged and the error alert is shown. For example, with AccNo
                        // missing, BeneficiaryID and BeneName are updated and no text is set.
                        JSONObject secObject = mainObject.getJSONObject("Data");
                        BeneficiaryID = secObject.getString("BeneficiaryID");
                        BeneName = secObject.getString("BeneName");
                        AccNo = secObject.getString("AccNo");
                        IfscCode = secObject.getString("IfscCode");
                        BankName = secObject.getString("BankName");

                    } else {
                        UtilityMethod.showAlertBox(getActivity(), AppGlobal.ApiErrorMsg);
                    }
                    // Runs for both branches, so after a failed lookup the text is still built
                    // from any AccNo kept from before; with the initial empty AccNo nothing is
                    // shown.
                    if (!AccNo.equals("")) {
                        // For BeneName "A Kumar", AccNo "1234" and BankName "Xyz Bank", this gives
                        // three lines: "BENE NAME : A Kumar", " A/C NUMBER : 1234" (with a leading
                        // space) and "BANK NAME : Xyz Bank".
                        tvDetails.setText("BENE NAME : " + BeneName + "\n A/C NUMBER : " + AccNo + "\nBANK NAME : " + BankName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(getActivity(), AppGlobal.ApiErrorMsg);
                }
            }
        };
        webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);
        webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);
        webServiceCallerPost.addNameValuePair("apitype", "getindbenelist");
        // apitype "getindbenelist" with beneid asks for a single beneficiary's record.
        webServiceCallerPost.addNameValuePair("beneid", AppGlobal.BeneficiaryID);

        String url = AppGlobal.ApiUrl + "webapi.php";
        Log.d("url>>", url);
        webServiceCallerPost.execute(url);
    }

    @SuppressLint("SetTextI18n")
    public void showConfirmDialog() {
        final Dialog dialog = new Dialog(getActivity());

        dialog.setContentView(AppGlobal.getLayoutByName(mContext, "conform_dailog"));
        dialog.setTitle("Custom Dialog");

        // set the custom dialog components - text and buttons
        TextView tvmsg = dialog.findViewById(AppGlobal.getControlIdByName(mContext, "tvConformText"));
        Button yes = dialog.findViewById(AppGlobal.getControlIdByName(mContext, "btnYes"));
        Button no = dialog.findViewById(AppGlobal.getControlIdByName(mContext, "btnNo"));
        // The amount is shown exactly as typed, and the name and account come from the last
        // successful details response, or are empty if none arrived.
        tvmsg.setText("ARE YOU SURE YOU WANT TO TRANSFER AMOUNT OF RS. " + etAmount.getText().toString() + " TO " + BeneName + " (" + AccNo + ")");


        dialog.show();
        // Listeners are attached after show(), which still works because clicks can only be
        // handled after this method returns.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is re-read from etAmount when Yes is pressed, so the value sent is
                // the field text at that moment, not a parsed number.
                ApiCaller.CallMoneyTransApi(getActivity(), AppGlobal.BeneficiaryID, etAmount.getText().toString());
                dialog.dismiss();

            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
