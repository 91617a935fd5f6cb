/*
 * Keeps process-wide state in static fields that any class can read or overwrite: session values,
 * cached record lists, user-facing messages and API URL templates. It also has helpers that turn a
 * resource name into an Android resource id within the app's own package.
 * getStringResourceValueByName builds on getStringByName to return the text itself.
 */
package com.lanbefen.core.webservice;

import android.app.Activity;
import android.content.Context;

import com.lanbefen.core.pojo.BankNamePojo;
import com.lanbefen.core.pojo.BeneficiaryListPojo;
import com.lanbefen.core.pojo.BillPayPojo;
import com.lanbefen.core.pojo.MobilePayPojo;
import com.lanbefen.core.pojo.MoneyPayPojo;
import com.lanbefen.core.pojo.StatementPojo;

import java.util.ArrayList;

public class AppGlobal {
    /**
     * These values start empty or zero and keep whatever was last assigned until the process ends.
     */
    public static String Date = "";
    public static String WalletBalance = "";
    public static Activity ProjMainActivity = null;
    /**
     * Null until something assigns one of the ProjectName values.
     */
    public static ProjectName AppProjectName = null;
    public static CustomDialog customDialog = null;

    public static String LoginUserPin = "";
    public static String Moneytype = "";
    public static int MinPayAmount = 0;
    public static String Password = "";
    public static String Operator = "";
    public static String UserName = "";
    public static String BeneficiaryID = "";
    public static String DepositorName = "";
    public static String DepositorId = "";
    public static String AmountLimit = "";


    /**
     * Each list is created once when the class loads and then shared, so adding to it without
     * clearing keeps the earlier entries.
     */
    public static ArrayList<StatementPojo> statementArrayList = new ArrayList<>();
    public static ArrayList<MoneyPayPojo> moneyPayArrayList = new ArrayList<>();
    public static ArrayList<BillPayPojo> billPayArrayList = new ArrayList<>();
    public static ArrayList<MobilePayPojo> mobilePayArrayList = new ArrayList<>();
    public static ArrayList<String> AvailableServices = new ArrayList<>();
    public static ArrayList<BeneficiaryListPojo> beneficiaryListPojos = new ArrayList<>();
    public static ArrayList<BankNamePojo> bankNamePojos = new ArrayList<>();

    /**
     * Plain static strings rather than string resources, so their text is the same whatever the
     * device locale.
     */
    public static String ApiErrorMsg = "Ops! Something Went Wrong, Please Try Again Later";
    public static String ApiLowAmountMsg = "Enter Amount of at least Rs. 500";
    public static String ApiCallWaitMsg = "Please Wait...";
    public static String ApiCallFailMsg = "Either there was network issue or some error occurred in submitting request, please try again..";


    public static String FitiApiUrl = "";
    /**
     * Field initializers run once at class load, in declaration order, so GET_OPERATOR captures
     * ApiUrl as it is at that moment. Assigning FitiApiUrl or ApiUrl later does not change
     * GET_OPERATOR.
     */
    public static String ApiUrl = FitiApiUrl;

    // Placeholders (@username, @password, @apitype) are substituted by the caller
    public static String GET_OPERATOR = ApiUrl + "webapi.php?username=@username&password=@password&apitype=@apitype";


    /**
     * getIdentifier returns 0 when no resource of that name and type exists, while -1 comes only
     * from a thrown exception, such as a null context. A caller therefore gets either 0 or -1 when
     * there is no id.
     */
    public static int getDrawableByName(Context context, String drawableName) {
        try {
            return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int getLayoutByName(Context context, String layoutName) {
        try {
            return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int getControlIdByName(Context context, String controlIdName) {
        try {
            return context.getResources().getIdentifier(controlIdName, "id", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int getMenuByName(Context context, String menuName) {
        try {
            return context.getResources().getIdentifier(menuName, "menu", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int getStringByName(Context context, String stringName) {
        try {
            return context.getResources().getIdentifier(stringName, "string", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * An unknown name gives id 0 or -1, so getString throws. The catch then leaves val as the
     * empty string instead of passing the error on.
     */
    public static String getStringResourceValueByName(Context context, String stringName) {
        String val = "";
        try {
            val = context.getString(getStringByName(context, stringName));
        } catch (Exception e) {
            e.printStackTrace();

        }
        return val;
    }


    /**
     * The only shown reference to this enum is the type of AppProjectName.
     */
    public enum ProjectName {
        RechargeDemo,
        FlexiMudra,
        PaymentXperts,
        InstantRupya,
        OjoMoney,
        TrueRc
    }

    /**
     * As a nested enum it is referenced from other classes as AppGlobal.TabType.
     */
    public enum TabType {
        Prepaid,
        Postpaid,
        Dth,
        Utility,
        Landline,
        Insurance,
        CreditCard,
        MoneyTransfer
    }
}
