/*
 * Shows the insurance operators returned by the getoperator call as a two-column grid of tiles
 * with icons looked up by name. onCreateView sets up the RecyclerView and then starts the request.
 * The reply handler reads the INSURANCE array under Operator into OperatorPojo items and passes
 * them to DataAdapter tagged as the Insurance tab.
 */
package com.lanbefen.core.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbefen.core.adapter.DataAdapter;
import com.lanbefen.core.pojo.OperatorPojo;
import com.lanbefen.core.webservice.AppGlobal;
import com.lanbefen.core.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceFragment extends Fragment{

    RecyclerView recyclerView = null;
    /**
     * Filled only by the response handler, and recreated on each getOperators call.
     */
    private ArrayList<OperatorPojo> arrayList;
    Context mContext = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext must be set before initViews, because view and layout ids are resolved by name
        // from it.
        mContext = getActivity();
        View view = inflater.inflate(AppGlobal.getLayoutByName(mContext, "fragment_insurance"), container, false);
        initViews(view);
        getOperators();
        return view;
    }
    private void initViews(View v){
        recyclerView = (RecyclerView) v.findViewById(AppGlobal.getControlIdByName(mContext, "card_recycler_view"));
        recyclerView.setHasFixedSize(true);
        // Lays the tiles out two per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
    }
    private void getOperators() {
        arrayList = new ArrayList<>();
        WebServiceCaller webServiceCallerPost = new WebServiceCaller(1,mContext,AppGlobal.ApiCallWaitMsg,true) {
            @Override
            public void handleResponse(String response) {
                Log.d("Response>>", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    JSONObject secObject = mainObject.getJSONObject("Operator");
                    // A reply without Operator or INSURANCE throws here, which leaves the list
                    // empty.
                    JSONArray mainJsonArray = secObject.getJSONArray("INSURANCE");
                    for (int i = 0; i < mainJsonArray.length(); i++) {
                        JSONObject thirdObject = mainJsonArray.getJSONObject(i);
                        // The icon name is "insurance_" plus the operator code, lowercased and
                        // with spaces as underscores, so a code "XY Z" looks up "insurance_xy_z".
                        arrayList.add(new OperatorPojo(thirdObject.getString("OperatorName"), thirdObject.getString("OperatorCode"),
                                AppGlobal.getDrawableByName(mContext,"insurance_" + thirdObject.getString("OperatorCode").replace(" ", "_").toLowerCase())));
                    }
                } catch (JSONException e) {
                    // The failure is only logged; the handler goes on to show whatever entries
                    // were read.
                    e.printStackTrace();
                }
                // The adapter is set after the try block, so the grid is filled even when parsing
                // fails partway.
                DataAdapter adapter = new DataAdapter(getActivity(), arrayList, AppGlobal.TabType.Insurance);
                recyclerView.setAdapter(adapter);
            }
        };
        webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);
        webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);
        webServiceCallerPost.addNameValuePair("apitype", "getoperator");
        String url = AppGlobal.ApiUrl + "webapi.php";
        Log.d("urlInsurance>>", url);
        webServiceCallerPost.execute(url);
    }
}
