/*
 * Starts OneTabMainActivity and finishes at once, so Back from the main screen does not return
 * here.
 */
package com.vallerio.david.gallery.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        startActivity( new Intent(this,OneTabMainActivity.class) );
        this.finish();

    }
}
