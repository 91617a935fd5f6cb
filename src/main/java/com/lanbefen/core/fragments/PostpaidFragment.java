/*
 * Loads postpaid operators and shows them as a two-column grid. onCreateView inflates the
 * "recharge" layout, initViews attaches a GridLayoutManager, and getOperators sends a
 * "getoperator" request with the stored credentials. handleResponse parses the POSTPAID array into
 * OperatorPojo items and then sets a DataAdapter tagged TabType.Postpaid. The RecyclerView gets
 * its adapter only inside that callback.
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

/**
 * Fragment class for Postpaid screen
 *
 */
public class PostpaidFragment extends Fragment {

    /**
     * Filled from getActivity() in onCreateView; it is used for name-based resource lookups and is
     * also passed to the adapter.
     */
    Context mContext = null;
    RecyclerView recyclerView = null;
    /**
     * Replaced with an empty list at each getOperators call; the callback appends to it and the
     * adapter receives it.
     */
    private ArrayList<OperatorPojo> arrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(AppGlobal.getLayoutByName(mContext, "recharge"), container, false);
        initViews(view);
        getOperators();
        return view;
    }


    private void initViews(View v) {

        recyclerView = v.findViewById(AppGlobal.getControlIdByName(mContext, "card_recycler_view"));
        // Declares that adapter changes never alter the RecyclerView's own dimensions, so layout
        // passes can skip re-measuring it.
        recyclerView.setHasFixedSize(true);
        // Two columns per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

    }

    private void getOperators() {
        arrayList = new ArrayList<>();


        WebServiceCaller webServiceCallerPost = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {

            @Override
            public void handleResponse(String response) {

                Log.d("Response>>", response);
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject secondObject = json.getJSONObject("Operator");
                    // A response without "Operator" or without its POSTPAID array throws
                    // JSONException, and the list stays empty.
                    JSONArray mainJsonArray = secondObject.getJSONArray("POSTPAID");

                    for (int i = 0; i < mainJsonArray.length(); i++) {
                        JSONObject thirdObject = mainJsonArray.getJSONObject(i);
                        // The drawable is chosen from OperatorName with spaces replaced by
                        // underscores and lowercased, e.g. "Abc Mobile" gives
                        // "postpaid_abc_mobile".
                        arrayList.add(new OperatorPojo(thirdObject.getString("OperatorName"), thirdObject.getString("OperatorCode"), AppGlobal.getDrawableByName(mContext, "postpaid_" + thirdObject.getString("OperatorName").replace(" ", "_").toLowerCase())));

                    }


                } catch (JSONException e) {
                    // Only printed; nothing is shown to the user, and items parsed before the
                    // failure remain.
                    e.printStackTrace();
                }
                // Here the stored mContext is passed instead of getActivity(); it is the activity
                // captured in onCreateView.
                DataAdapter adapter = new DataAdapter(mContext, arrayList, AppGlobal.TabType.Postpaid);
                // Runs after the try/catch, so even after a parse error the grid gets an adapter,
                // which may be empty.
                recyclerView.setAdapter(adapter);

            }
        };

        webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);

        webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);
        webServiceCallerPost.addNameValuePair("apitype", "getoperator");
        Log.d("AppGlobal.UserName>>", AppGlobal.UserName);

        String url = AppGlobal.ApiUrl + "webapi.php";

        Log.d("urlpostpaid>>", url);
        // Sends the request; the grid is populated only when handleResponse runs.
        webServiceCallerPost.execute(url);
    }


}
