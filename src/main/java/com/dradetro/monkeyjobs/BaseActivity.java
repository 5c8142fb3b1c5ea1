package com.dradetro.monkeyjobs;

import androidx.appcompat.app.AppCompatActivity;

import com.dradetro.monkeyjobs.helper.Utils;

/**
 * Base of the app's screens: shows and hides the blocking loader.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Screens call this before a server request and dismissDialog in its callback.
     */
    public void showDialog() {
        Utils.showDialog(this);
    }

    public void dismissDialog() {
        Utils.dismissDialog();
    }
}
