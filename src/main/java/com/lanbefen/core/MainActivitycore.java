package com.lanbefen.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanbefen.core.webservice.AppGlobal;

public class MainActivitycore extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppGlobal.getLayoutByName(this,"activity_main"));
        // The start: remembers itself as the main activity, points the app at its server, then logs in
        AppGlobal.ProjMainActivity = this;
        AppGlobal.ApiUrl = AppGlobal.getStringResourceValueByName(this, "apiUrl");
        AppGlobal.FitiApiUrl = AppGlobal.getStringResourceValueByName(this, "fitiApiUrl");
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }


}
