/*
 * Loads utility operators into a two-column card grid. onCreateView inflates "fragment_utility",
 * initViews sets a GridLayoutManager, and getoperator sends the "getoperator" request. The
 * response's UTILITY array is turned into OperatorPojo entries whose icons are looked up by
 * operator code. A DataAdapter tagged TabType.Utility is then set on the RecyclerView.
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
 * Fragment class for Utility screen
 *
 */
public class UtilityFragment extends Fragment {

    /**
     * Taken from getActivity() when the view is created, and used for the layout, control id and
     * drawable lookups by name.
     */
    Context mContext = null;
    RecyclerView recyclerView = null;
    /**
     * Reset to an empty list on every getoperator call; only the response callback adds to it.
     */
    private ArrayList<OperatorPojo> arrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(AppGlobal.getLayoutByName(mContext, "fragment_utility"), container, false);
        initViews(view);
        getoperator();
        return view;
    }


    private void initViews(View v) {

        recyclerView = v.findViewById(AppGlobal.getControlIdByName(mContext, "card_recycler_view"));
        // No setHasFixedSize call is made here, so RecyclerView keeps its default of false and
        // re-measures itself as content changes.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void getoperator() {
        arrayList = new ArrayList<>();


        WebServiceCaller webServiceCallerPost = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {

            @Override
            public void handleResponse(String response) {

                Log.d("Response>>", response);
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject secondObject = json.getJSONObject("Operator");
                    // Only the UTILITY array is read; if it or "Operator" is absent, JSONException
                    // skips the loop entirely.
                    JSONArray mainJsonArray = secondObject.getJSONArray("UTILITY");

                    for (int i = 0; i < mainJsonArray.length(); i++) {
                        JSONObject thirdObject = mainJsonArray.getJSONObject(i);
                        // The icon is chosen by OperatorCode, as in the landline grid: code "Abc
                        // Power" maps to "utility_abc_power" after spaces become underscores and
                        // the text is lowercased.
                        arrayList.add(new OperatorPojo(thirdObject.getString("OperatorName"), thirdObject.getString("OperatorCode"), AppGlobal.getDrawableByName(mContext, "utility_" + thirdObject.getString("OperatorCode").replace(" ", "_").toLowerCase())));

                    }


                } catch (JSONException e) {
                    // The exception is only printed; elements parsed before it remain in the list.
                    e.printStackTrace();
                }
                // Runs after the try/catch, so a partial or empty list is still shown when parsing
                // fails.
                DataAdapter adapter = new DataAdapter(getActivity(), arrayList, AppGlobal.TabType.Utility);
                recyclerView.setAdapter(adapter);

            }
        };

        webServiceCallerPost.addNameValuePair("username", AppGlobal.UserName);

        webServiceCallerPost.addNameValuePair("password", AppGlobal.Password);
        webServiceCallerPost.addNameValuePair("apitype", "getoperator");
        String url = AppGlobal.ApiUrl + "webapi.php";
        Log.d("urlUtility>>", url);

        // Starts the request; the grid is filled later when handleResponse runs.
        webServiceCallerPost.execute(url);
    }


}
