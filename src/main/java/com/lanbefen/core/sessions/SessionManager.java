package com.lanbefen.core.sessions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lanbefen.core.LoginActivity;

import java.util.HashMap;

// Shared Preference manager for storing the credentials into shared preference
public class SessionManager {

	// Shared pref file name
	private static final String PREF_NAME = "RechargePref";
	// All Shared Preferences Keys
	
	private static final String IS_User = "IsUserIn";

	// User UserName (make variable public to access from outside)
	public static final String KEY_USERNAME = "UserName";

	// Password (make variable public to access from outside)
	public static final String KEY_PASSWORD = "Password";

	// Wallet balance (make variable public to access from outside)
	public static final String KEY_WALLETBALANCE = "CurrentBalance";

	// Shared Preferences
	SharedPreferences pref;

	// Editor for Shared preferences
	SharedPreferences.Editor editor;

	// Context
	Context _context;

	// Shared pref mode
	int PRIVATE_MODE = Context.MODE_PRIVATE;

	// Constructor
	@SuppressLint("CommitPrefEdits")
	public SessionManager(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	/**
	 * Create login session
	 * */
	public void createLoginSession(String UserName, String password,
			String walletBalance) {
		// Storing UserName in pref
		editor.putString(KEY_USERNAME, UserName);
		editor.putString(KEY_PASSWORD, password);
		editor.putString(KEY_WALLETBALANCE, walletBalance);
		// Storing login value as TRUE
		editor.putBoolean(IS_User, true);
		// commit changes
		editor.apply();
	}
	
	
	/**
	 * Stores a value under the given key in shared prefs.
	 */
	public void setValuesSession(String setKey,String setValue) {
		editor.putString(setKey, setValue);

		// commit changes
		editor.apply();
	}
	
	/**
	 * Reads the value stored under the given key, or null if there is none.
	 */
	public String getValuesSession(String getKey) {
		return pref.getString(getKey, null);
	}

	/**
	 * Check login method will check user login status If false it will redirect
	 * user to login page Else won't do anything
	 * */
	public void checkLogin() {
		// Check login status
		if (!this.isLoggedIn()) {
			// user is not logged in redirect him to Login Activity
			Intent i = new Intent(_context, LoginActivity.class);
			// Closing all the Activities
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// Add new Flag to start new Activity
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Staring Login Activity
			_context.startActivity(i);
		}

	}

	/**
	 * Get stored session data
	 * */
	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		// UserName
		user.put(KEY_USERNAME, pref.getString(KEY_USERNAME, null));
		// return user
		return user;
	}

	/**
	 * Clear session details
	 * */
	public void logoutUser() {
		// Clearing all data from Shared Preferences
		editor.clear();
		editor.commit();
	}

	/**
	 * Quick check for login
	 * **/
	// Get Login State
	public boolean isLoggedIn() {
		return pref.getBoolean(IS_User, false);
	}
}
