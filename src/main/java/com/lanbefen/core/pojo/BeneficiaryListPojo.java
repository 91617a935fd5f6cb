/*
 * Holds one beneficiary record as public strings that default to the empty string: account, IFSC,
 * bank, mobile, transfer type, verified name, and the entering and owning users.
 */
package com.lanbefen.core.pojo;

public class BeneficiaryListPojo {

	public String BeneficiaryID = "", BeneName = "", AccountNumber = "", IfscCode = "", BankName = "",
            BeneMobile = "", EntryByUserID = "", TransTypeID = "",EntryByUserName = "",
            BeneVerifiedName = "",UserID = "",UserName = "";


	/**
	 * Sets only the ID, the name and the account number, so every other field stays the empty
	 * string.
	 */
	public BeneficiaryListPojo(String beneficiaryID, String beneName, String accNo) {
		BeneficiaryID = beneficiaryID;
		 BeneName = beneName;
		AccountNumber = accNo;
	}
	/**
	 * Fills all twelve fields, with the parameters in the same order as the field declarations;
	 * accNo feeds AccountNumber.
	 */
	public BeneficiaryListPojo(String beneficiaryID, String beneName, String accNo,
								String ifscCode,String bankName,String beneMobile,String entryByUserID,
								String transTypeID,String entryByUserName,String beneVerifiedName,
                               String userID,String userName) {
		BeneficiaryID = beneficiaryID;
		BeneName = beneName;
		AccountNumber = accNo;
		IfscCode = ifscCode;
		this.BankName = bankName;
        this.BeneMobile = beneMobile;
        this.EntryByUserID = entryByUserID;
		this.TransTypeID = transTypeID;
		this.EntryByUserName = entryByUserName;
		this.BeneVerifiedName = beneVerifiedName;
		this.UserID = userID;
		this.UserName = userName;
	}
}
