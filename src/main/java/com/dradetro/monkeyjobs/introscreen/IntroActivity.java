package com.dradetro.monkeyjobs.introscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dradetro.monkeyjobs.BaseActivity;
import com.dradetro.monkeyjobs.MainActivity;
import com.dradetro.monkeyjobs.R;

/**
 * Intro for a visitor who is not logged in; its button leads to the role picker.
 */
public class IntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // finish() removes the intro from the back stack, so Back from MainActivity does not
        // return here. The next launch decides again whether to show it.
        findViewById(R.id.btnGetStarted).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
