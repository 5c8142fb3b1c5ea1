/*
 * Loads the image named by the launching intent into one ImageView with Glide, falling back to the
 * no_image drawable, and closes the screen from the cancel button.
 */
package com.dradetro.monkeyjobs.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dradetro.monkeyjobs.BaseActivity;
import com.dradetro.monkeyjobs.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Shows the picture of the "picture" extra on the whole screen.
 */
public class FullImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        ButterKnife.bind(this);
        String picture = getIntent().getStringExtra("picture");
        ImageView image = findViewById(R.id.ivFullImage);
        // A null or empty extra skips Glide; otherwise no_image shows as the placeholder while the
        // load runs.
        if (picture == null || picture.equals("")) {
            image.setImageResource(R.drawable.no_image);
        } else {
            Glide.with(this).load(picture).placeholder(R.drawable.no_image).into(image);
        }
    }

    @OnClick(R.id.ivBtnCancle)
    void onOnclickCancle() {
        finish();
    }
}
