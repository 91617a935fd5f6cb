package com.lanbefen.core;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanbefen.core.webservice.AppGlobal;

public class MainActivitycore extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppGlobal.getLayoutByName(this,"activity_main"));
    }


}
