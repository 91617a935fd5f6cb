package com.lanbefen.core.interfaces;

/**
 * Implemented by the activity that hosts the money-transfer fragments.
 */
public interface FragmentInterface {

    void getFlagValue(int flagValue);

    void BeneficiaryData(String BeneficiaryID, String DepositorID, String BeneName, String AccNo, String IfscCode,
                         String BankName, String BeneMobile, String EntryByUserID, String EntryDateTime, String Amount);
}
