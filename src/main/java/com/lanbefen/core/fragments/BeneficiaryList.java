/*
 * Shows the current depositor's beneficiaries in a spinner and routes the user either to payment
 * for a chosen beneficiary or to a beneficiary-creation screen. onCreateView inflates the layout
 * and wires the widgets, onActivityCreated starts the web request, and the response handler builds
 * the spinner entries and calls setAdapter. Parsed beneficiaries are stored in
 * AppGlobal.beneficiaryListPojos and the chosen one's id in AppGlobal.BeneficiaryID. Both
 * navigations replace the host's frameLayout container and push onto the back stack, so Back
 * returns here.
 */
package com.lanbefen.core.fragments;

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
import android.widget.Spinner;

import com.lanbefen.core.interfaces.FragmentInterface;
import com.lanbefen.core.pojo.BeneficiaryListPojo;
import com.lanbefen.core.useful.UtilityMethod;
import com.lanbefen.core.webservice.AppGlobal;
import com.lanbefen.core.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryList extends Fragment implements View.OnClickListener {

    public BeneficiaryList() {
    }

    View fragmentView;
    FragmentInterface fragmentInterface;
    Spinner spinnerBeneficiary;
    Button btnBeneficiaryDetail;
    Context mContext;
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * The first onItemSelected call only flips this to false and is otherwise ignored, so filling
     * the spinner does not navigate on its own; every later call is handled.
     */
    boolean isFirstSelection = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mContext = getActivity();
        fragmentView = inflater.inflate(AppGlobal.getLayoutByName(mContext, "layout_list_beneficiary"), null);
        initiliazeValues(fragmentView);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the host activity exists, because the request and the later fragment
        // transactions use getActivity().
        getBeneficiaryList(getActivity());

    }

    public void setAdapter(ArrayList<String> arrayList) {

        // Entries arrive already formatted, and index 0 always holds the placeholder added by
        // getBeneficiaryList.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), AppGlobal.getLayoutByName(mContext, "layout_spiner_item"), arrayList);
        dataAdapter.setDropDownViewResource(AppGlobal.getLayoutByName(mContext, "row_spinners_dropdown"));
        spinnerBeneficiary.setAdapter(dataAdapter);

        spinnerBeneficiary.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (isFirstSelection) {
                    isFirstSelection = false;
                } else if (position > 0) {
                    // position 0 is the "-- Select Beneficiary --" placeholder

                    fragmentInterface.getFlagValue(2);
                    String beneficiaryName = parent.getItemAtPosition(position).toString();
                    // The spinner index runs one ahead of the list because of the placeholder, so
                    // picking position 3 reads beneficiaryListPojos index 2.
                    AppGlobal.BeneficiaryID = AppGlobal.beneficiaryListPojos.get(position - 1).BeneficiaryID;
                    Log.d("BeneficiaryID", AppGlobal.beneficiaryListPojos.get(position - 1).BeneficiaryID);

                    // Replacing the container and adding to the back stack shows SubmitPayment
                    // while keeping this list reachable through Back.
                    Fragment fragment = new SubmitPayment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(AppGlobal.getControlIdByName(mContext, "frameLayout"), fragment);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initiliazeValues(View fragmentView) {

        // The host activity must implement FragmentInterface, or this cast throws
        // ClassCastException.
        fragmentInterface = (FragmentInterface) getActivity();
        spinnerBeneficiary = (Spinner) fragmentView.findViewById(AppGlobal.getControlIdByName(mContext, "spinnerBeneficiary"));
        btnBeneficiaryDetail = (Button) fragmentView.findViewById(AppGlobal.getControlIdByName(mContext, "btnBeneficiaryDetail"));

        btnBeneficiaryDetail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The view was found through the same name lookup, so comparing against a fresh lookup
        // matches the button's id.
        if (v.getId() == AppGlobal.getControlIdByName(mContext, "btnBeneficiaryDetail")) {

            Fragment fragment = new CreateBeneficiaryList();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(AppGlobal.getControlIdByName(mContext, "frameLayout"), fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    public void getBeneficiaryList(Context context) {

        // Declared final so the anonymous response handler can fill it after the request returns.
        final ArrayList<BeneficiaryListPojo> arrayList = new ArrayList<>();

        final ArrayList<String> spinnerList = new ArrayList<>();


        // handleResponse runs when the request completes, so everything that depends on the data
        // is done inside it.
        WebServiceCaller webServiceCallerPost = new WebServiceCaller(1, context, AppGlobal.ApiCallWaitMsg, true) {
            @Override
            public void handleResponse(String response) {

                Log.d("Response", response);
                try {
                    JSONObject mainObject = new JSONObject(response);

                    // Any status other than Success leaves arrayList empty, and the spinner then
                    // shows only the placeholder.
                    if (mainObject.getString("Status").equals("Success")) {

                        JSONArray mainJsonArray = mainObject.getJSONArray("Data");
                        for (int i = 0; i < mainJsonArray.length(); i++) {

                            JSONObject secObject = mainJsonArray.getJSONObject(i);
                            // getString throws JSONException when a field is missing, which jumps
                            // to the catch, shows the error alert and skips setAdapter entirely.
                            arrayList.add(new BeneficiaryListPojo(secObject.getString("BeneficiaryID"), secObject.getString("BeneName"), secObject.getString("AccountNumber")));
                        }
                    }

                    spinnerList.add("-- Select Beneficiary --");

                    // The shared list is replaced only when something was parsed, so an empty
                    // result leaves any earlier AppGlobal list untouched.
                    if (!arrayList.isEmpty()) {
                        AppGlobal.beneficiaryListPojos = arrayList;
                        for (int i = 0; i < arrayList.size(); i++) {
                            // Builds the label from name and account; for example, name X with
                            // account 1234 gives X (1234).
                            spinnerList.add(arrayList.get(i).BeneName + " (" + arrayList.get(i).AccountNumber + ")");
                        }
                    }

                    setAdapter(spinnerList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(context, AppGlobal.ApiErrorMsg);
                }

            }
        };
        // The request sends the stored login, the getbenelist api type, the depositor id and
        // AppGlobal.Operator as moneytype.
        webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);
        webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);
        webServiceCallerPost.addNameValuePair("apitype", "getbenelist");
        webServiceCallerPost.addNameValuePair("depositor", AppGlobal.DepositorId);
        webServiceCallerPost.addNameValuePair("moneytype", AppGlobal.Operator);

        String url = AppGlobal.ApiUrl + "webapi.php";
        Log.d("url>>", url);
        // Starts the request; the spinner stays empty until handleResponse calls setAdapter.
        webServiceCallerPost.execute(url);


    }
}
