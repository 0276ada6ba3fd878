package com.dratetia.delivery.main;

import android.os.Bundle;
import android.view.View;

import com.dratetia.delivery.R;
import com.dratetia.delivery.utils.Remember;

/**
 * 首页操作指引，盖在首页之上；点击任意处关闭，此后不再显示
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

    // Bound by android:onClick in activity_guide. MainActivity opens the guide while "guideInfo"
    // is false.
    public void closeGuide(View v) {
        Remember.putBoolean("guideInfo", true);
        finish();
    }
}
