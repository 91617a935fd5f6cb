/*
 * Holds an operator's display name, code and optional drawable resource ID. getOperators shows how
 * an entry gets its image: a utility name is turned into a lower-case, underscore-joined key and
 * looked up through AppGlobal.getDrawableByName under a "utility_" prefix.
 */
package com.lanbefen.core.pojo;

import android.app.Activity;

import com.lanbefen.core.webservice.AppGlobal;

import java.util.ArrayList;

public class OperatorPojo {

    public String OperatorName ;
    public String OperatorCode;
    /**
     * Declared as Integer rather than int, so the two-argument constructor leaves it null.
     */
    public Integer OperatorImage;

    public OperatorPojo(String operatorName, String operatorCode,Integer OperatorImage) {
        this.OperatorName = operatorName;
        this.OperatorCode = operatorCode;
        this.OperatorImage = OperatorImage;
    }

    public OperatorPojo(String operatorName, String operatorCode) {
        this.OperatorName = operatorName;
        this.OperatorCode = operatorCode;
    }


    public static void getOperators(Activity activity) {

        ArrayList<OperatorPojo> operatorList = new ArrayList<OperatorPojo>();

        // "Delhi Jal Board" becomes "delhi_jal_board", so the lookup name is
        // "utility_delhi_jal_board".
        String UtilityName = "Delhi Jal Board".replace(" ","_").toLowerCase();

        OperatorPojo operatorPojo = new OperatorPojo("Airtel", "1",AppGlobal.getDrawableByName(activity, "utility_" +UtilityName));
        operatorList.add(operatorPojo);

    }
}
