/*
 * Holds a bank's ID, name, IFSC code, account-number limit and IMPS flag as public strings, each
 * defaulting to the empty string.
 */
package com.lanbefen.core.pojo;

public class BankNamePojo {

	public String BankID = "", BankName = "", IfscCode = "", AcNoLimit = "", ImpsAllowed = "";

	/**
	 * Sets only the IFSC code and the name, so BankID, AcNoLimit and ImpsAllowed keep their
	 * empty-string defaults.
	 */
	public BankNamePojo(String ifscCode, String bankName) {
		IfscCode = ifscCode;
		BankName = bankName;
	}

	/**
	 * Takes the name before the IFSC code, the reverse of the two-argument form, so callers must
	 * keep the argument order straight.
	 */
	public BankNamePojo(String bankID, String bankName , String ifscCode, String acNoLimit,String impsAllowed) {
		BankID = bankID;
		IfscCode = ifscCode;
		BankName = bankName;
        AcNoLimit = acNoLimit;
        ImpsAllowed = impsAllowed;
	}
}
