package com.teltenex.zhichun.ui;

import android.os.Bundle;

public class AboutUsActivity extends BaseActivity
{

    public AboutUsActivity()
    {
    }

    /**
     * Shows a fixed layout only. No views are looked up or bound.
     */
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(0x7f030000);
    }
}
