/*
 * Collects a new beneficiary's bank, name and account number and registers it through the shared
 * web API, then moves on to the payment screen. When the view is created it fetches the bank list
 * and fills the spinner, and the spinner selection supplies the IFSC code used by the verify and
 * add requests. The verify link looks up the account and offers, through a dialog, to copy the
 * returned holder name into the name field; the TPIN link asks the server to issue a TPIN. Each
 * request posts the user name and password held in AppGlobal and handles its reply in
 * handleResponse. Both Cancel and a successful add replace the frameLayout container with another
 * fragment on the back stack.
 */
package com.lanbefen.core.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanbefen.core.interfaces.FragmentInterface;
import com.lanbefen.core.pojo.BankNamePojo;
import com.lanbefen.core.useful.UtilityMethod;
import com.lanbefen.core.webservice.AppGlobal;
import com.lanbefen.core.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateBeneficiaryList extends Fragment implements View.OnClickListener{
    Spinner spinSelectBank;
    Button btnAddBeneficiary,btnCancel;
    EditText etBeneficiaryName,etBene_AcountNo,etMobile,et_tpin;
    TextView tv_verifyAccount,tv_verifyTpin;
    Context mContext;
    /**
     * IFSC code of the bank picked in the spinner. It stays empty until the first selection event,
     * and the verify and add requests send it as it is.
     */
    String IfscCode = "";
    /**
     * Display text of the current spinner selection, set together with IfscCode.
     */
    String spinnerText = "";
    /**
     * Holder name returned by the verify call; the confirm dialog shows it and copies it into the
     * name field on Yes.
     */
    String BeneName = "";
    /**
     * The host activity, cast in initiliazeValues; AddBeneficiary calls getFlagValue(2) on it
     * after a successful add.
     */
    FragmentInterface fragmentInterface;
    View fragmentView = null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContext must be set before the lookups below, because AppGlobal resolves layout and
        // view ids by name from it.
        mContext=getActivity();
         // The layout id is looked up by name at run time rather than through R, and the view is
         // inflated without a parent.
         fragmentView = inflater.inflate(AppGlobal.getLayoutByName(mContext, "layout_create_beneficiary_list"), null);
        initiliazeValues(fragmentView);
        return fragmentView;
    }

    private void initiliazeValues(View fragmentView)
    {
        // The host activity must implement FragmentInterface, otherwise this cast throws
        // ClassCastException when the view is created.
        fragmentInterface = (FragmentInterface) getActivity();
        spinSelectBank    = (Spinner)fragmentView.findViewById(AppGlobal.getControlIdByName(mContext,"spinSelectBank"));
        btnAddBeneficiary    = (Button) fragmentView.findViewById(AppGlobal.getControlIdByName(mContext, "btnAddBeneficiary"));
        btnCancel               = (Button) fragmentView.findViewById(AppGlobal.getControlIdByName(mContext, "btnCancel"));
        etBeneficiaryName      =(EditText)fragmentView.findViewById(AppGlobal.getControlIdByName(mContext,"etBeneficiaryName"));
        etBene_AcountNo        =(EditText)fragmentView.findViewById(AppGlobal.getControlIdByName(mContext,"etBene_AcountNo"));
        etMobile               =(EditText)fragmentView.findViewById(AppGlobal.getControlIdByName(mContext,"etMobile"));
        et_tpin               =(EditText)fragmentView.findViewById(AppGlobal.getControlIdByName(mContext,"et_tpin"));
        tv_verifyAccount               =(TextView)fragmentView.findViewById(AppGlobal.getControlIdByName(mContext,"tv_verifyAccount"));
        tv_verifyTpin               =(TextView)fragmentView.findViewById(AppGlobal.getControlIdByName(mContext,"tv_verifyTpin"));
        // The bank list is requested right away, so the spinner stays empty and IfscCode stays
        // blank until that reply arrives and setAdapter runs.
        getBanksName();
        // This fragment is the one click listener for all four controls, and onClick tells them
        // apart by id.
        btnAddBeneficiary.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tv_verifyAccount.setOnClickListener(this);
        tv_verifyTpin.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Binds the bank names to the spinner and records the IFSC code of whatever the user picks.
     */
    public void setAdapter(ArrayList<String> arrayList)
    {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),AppGlobal.getLayoutByName(mContext, "layout_spiner_item"), arrayList);
        spinSelectBank.setAdapter(dataAdapter);
        spinSelectBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerText = parent.getItemAtPosition(position).toString();
                // The spinner position doubles as an index into AppGlobal.bankNamePojos. This
                // holds because getBanksName builds the name list from that same list in the same
                // order: picking the third name (position 2) takes the IFSC code of the third
                // entry.
                IfscCode = AppGlobal.bankNamePojos.get(position).IfscCode;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    @Override
    public void onClick(View v) {
        if(v.getId() == AppGlobal.getControlIdByName(mContext, "btnAddBeneficiary"))
        {
            // The add request is sent only when both the name and the account number are
            // non-empty; otherwise the click does nothing. The mobile and TPIN fields are not
            // checked here.
            if(!etBeneficiaryName.getText().toString().equals("") && !etBene_AcountNo.getText().toString().equals(""))
            AddBeneficiary(getActivity());
        }
        else if(v.getId() == AppGlobal.getControlIdByName(mContext, "btnCancel"))
        {
            // Cancel shows the beneficiary list by replacing the frameLayout content, and it adds
            // this transaction to the back stack so Back returns to the form.
            BeneficiaryList fragment = new  BeneficiaryList();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(AppGlobal.getControlIdByName(mContext, "frameLayout"), fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
        else if(v.getId() == AppGlobal.getControlIdByName(mContext, "tv_verifyAccount"))
        {
            getVerifyBeneficary();
        }
        else if(v.getId() == AppGlobal.getControlIdByName(mContext, "tv_verifyTpin"))
        {
            sendTPIN();
        }
    }
    /**
     * Posts the form to the addbeneapi call, together with the depositor id, the selected IFSC
     * code, the TPIN and the money type from AppGlobal.
     */
    public void AddBeneficiary(Context context)
    {
        WebServiceCaller webServiceCallerPost = new WebServiceCaller(1,context,AppGlobal.ApiCallWaitMsg,true) {
            @Override
            public void handleResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    String status = mainObject.getString("Status");
                    // Only a Status of exactly "Success" counts; any other value shows the
                    // server's Message text in an alert.
                    if (status.equals("Success")) {
                        JSONObject secObject = mainObject.getJSONObject("Data");
                        // The host activity is passed flag 2 and the new BeneId is stored in
                        // AppGlobal.BeneficiaryID, and only then does SubmitPayment replace this
                        // screen.
                        fragmentInterface.getFlagValue(2);
                        AppGlobal.BeneficiaryID = secObject.getString("BeneId");
                        SubmitPayment fragment = new SubmitPayment();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(AppGlobal.getControlIdByName(mContext, "frameLayout"), fragment);
                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                    else
                    {
                        UtilityMethod.showAlertBox(context,mainObject.getString("Message"));
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(context, AppGlobal.ApiErrorMsg);
                }
            }
        };
        webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);
        webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);
        webServiceCallerPost.addNameValuePair("apitype", "addbeneapi");
        webServiceCallerPost.addNameValuePair("depositor", AppGlobal.DepositorId);
        webServiceCallerPost.addNameValuePair("ifsccode", IfscCode);
        webServiceCallerPost.addNameValuePair("benename", etBeneficiaryName.getText().toString());
        webServiceCallerPost.addNameValuePair("tpin", et_tpin.getText().toString());
        webServiceCallerPost.addNameValuePair("accno", etBene_AcountNo.getText().toString());
        webServiceCallerPost.addNameValuePair("moneytype", AppGlobal.Operator);
        String url = AppGlobal.ApiUrl + "webapi.php";
        Log.d("url>>", url);
        webServiceCallerPost.execute(url);
    }
    /**
     * Fetches the bank list for the current money type. If any banks come back, it publishes them
     * to AppGlobal and the spinner.
     */
    public void getBanksName()
    {
        // Both lists are final so that the anonymous response handler can fill them.
        final ArrayList<BankNamePojo> namePojos = new ArrayList<>();
        final ArrayList<String> bankNames = new ArrayList<>();
        WebServiceCaller webServiceCallerPost = new WebServiceCaller(1,getActivity(),AppGlobal.ApiCallWaitMsg,true) {
            @Override
            public void handleResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    String status = mainObject.getString("Status");
                    if (status.equals("Success")) {
                        JSONArray jsonArray = mainObject.getJSONArray("Data");
                        for (int i =0; i<jsonArray.length(); i++) {
                            JSONObject secObject = jsonArray.getJSONObject(i);
                            // Each entry must carry IFSCCode and BankName. If one lacks either,
                            // the JSONException jumps past the block below, so a partly read list
                            // never reaches the spinner.
                            namePojos.add(new BankNamePojo(secObject.getString("IFSCCode"), secObject.getString("BankName")));
                        }
                    }
                    // A status other than Success leaves namePojos empty, which skips both
                    // AppGlobal and the adapter without any alert, so the spinner stays empty.
                    if(!namePojos.isEmpty())
                    {
                        // Replacing AppGlobal.bankNamePojos here keeps it in step with the spinner
                        // items that setAdapter receives just after; the selection listener relies
                        // on this.
                        AppGlobal.bankNamePojos = namePojos;
                        for(int i=0;i<namePojos.size();i++)
                        {
                            bankNames.add(namePojos.get(i).BankName);
                        }
                        setAdapter(bankNames);
                    }
                }
                    catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(getActivity(), AppGlobal.ApiErrorMsg);
                }
            }
        };
        webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);
        webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);
        webServiceCallerPost.addNameValuePair("apitype", "getbanklist");
        webServiceCallerPost.addNameValuePair("moneytype", AppGlobal.Operator);
        String url = AppGlobal.ApiUrl + "webapi.php";
        Log.d("url>>", url);
        webServiceCallerPost.execute(url);
    }
    /**
     * Asks the beneverify call for the holder name of the typed account number at the selected
     * bank's IFSC code.
     */
    public void getVerifyBeneficary()
    {
        WebServiceCaller webServiceCallerPost = new WebServiceCaller(1,getActivity(),AppGlobal.ApiCallWaitMsg,true) {
            @Override
            public void handleResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    String status = mainObject.getString("Status");
                    if (status.equals("Success")) {
                        JSONObject secObject = mainObject.getJSONObject("Data");
                        BeneName = secObject.getString("BeneName");
                        // BeneName is stored before the dialog opens, because both the dialog text
                        // and its Yes button read that field.
                        showConfirmDialog();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);
        webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);
        webServiceCallerPost.addNameValuePair("apitype", "beneverify");
        webServiceCallerPost.addNameValuePair("depositor", AppGlobal.DepositorId);
        webServiceCallerPost.addNameValuePair("accno", etBene_AcountNo.getText().toString());
        webServiceCallerPost.addNameValuePair("ifsccode", IfscCode);
        String url = AppGlobal.ApiUrl + "webapi.php";
        Log.d("url>>", url);
        webServiceCallerPost.execute(url);
    }
    /**
     * Asks the gettpin call to issue a TPIN for the depositor; only the depositor id and the
     * credentials are sent.
     */
    public void sendTPIN()
    {
        WebServiceCaller webServiceCallerPost = new WebServiceCaller(1,getActivity(),AppGlobal.ApiCallWaitMsg,true) {
            @Override
            public void handleResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    String status = mainObject.getString("Status");
                    if (status.equals("Success")) {
                        String msg = mainObject.getString("Message");
                        // The server's Message is shown only on Success; other statuses and parse
                        // errors show nothing.
                        UtilityMethod.showAlertBox(mContext,msg);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);
        webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);
        webServiceCallerPost.addNameValuePair("apitype", "gettpin");
        webServiceCallerPost.addNameValuePair("depositor", AppGlobal.DepositorId);
        String url = AppGlobal.ApiUrl + "webapi.php";
        Log.d("url>>", url);
        webServiceCallerPost.execute(url);
    }
    /**
     * Opens a Yes/No dialog with the verified holder name. Yes overwrites the beneficiary name
     * field with that name, and No just closes the dialog.
     */
    public void showConfirmDialog()
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(AppGlobal.getLayoutByName(mContext, "conform_dailog"));
        dialog.setTitle("Custom Dialog");
        TextView tvmsg = (TextView) dialog.findViewById(AppGlobal.getControlIdByName(mContext, "tvConformText"));
        Button yes = (Button) dialog.findViewById(AppGlobal.getControlIdByName(mContext, "btnYes"));
        Button no = (Button) dialog.findViewById(AppGlobal.getControlIdByName(mContext, "btnNo"));
        tvmsg.setText("Bene Verified Successfully\nName :" + BeneName + "\nDo you want to use this name ?");
        dialog.show();
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etBeneficiaryName.setText(BeneName);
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
