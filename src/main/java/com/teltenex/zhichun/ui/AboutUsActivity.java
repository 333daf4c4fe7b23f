/*
 * Static screen that only inflates about_us_layout; it has no listeners or state of its own.
 */
package com.teltenex.zhichun.ui;

import android.os.Bundle;

import com.teltenex.zhichun.R;

public class AboutUsActivity extends BaseActivity
{

    public AboutUsActivity()
    {
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.about_us_layout);
    }
}
