/*
 * Custom layout for the outside tab, with four rows that open city posts, same-city schools,
 * couple and tinder screens. Each row first checks network availability and otherwise shows a
 * connectivity toast. Three badge flags are kept in SharedPrefs and shown until the matching row
 * is opened; opening writes false and redraws the badges through refreshHotIcons. The couple and
 * tinder rows also need a complete profile and open a guide screen while a seen-guide flag is
 * false. onFinishInflate must bind views before setActivity, and setNewOutSideImageView must come
 * before changeNewOutSideViewStatus.
 */
package com.teltenex.zhichun.ui.tabs;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Account;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.AMomentActivity;
import com.teltenex.zhichun.ui.CoupleActivity;
import com.teltenex.zhichun.ui.CoupleIndexActivity;
import com.teltenex.zhichun.ui.MainViewActivity;
import com.teltenex.zhichun.ui.OutSideActivity;
import com.teltenex.zhichun.ui.PerfectInformationActivity;
import com.teltenex.zhichun.ui.SameCitySchoolListActivity;
import com.teltenex.zhichun.ui.TinderGuideActivity;
import com.teltenex.zhichun.util.NetworkUtil;
import com.teltenex.zhichun.util.SharedPrefs;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;

public class TabOutsideView extends LinearLayout implements View.OnClickListener {
    /**
     * Keys for the badge flags in SharedPrefs. The first three are read with a default of true, so
     * a fresh install shows every badge. This class only writes false under the outside key.
     */
    public static String TINDER_IS_SHOW_NEW_ICON = "tinder_is_show_new_icon";
    public static String CITY_IS_SHOW_HOT_ICON = "city_is_show_hot_icon";
    public static String SHY_IS_SHOW_HOT_ICON = "shy_is_show_hot_icon";
    public static String OUTSIDE_IS_SHOW_NEW_ICON = "outside_is_show_hot_icon";
    private Account account;
    private MainViewActivity activity;
    private RelativeLayout cityLayout;
    private RelativeLayout sameCityLayout;
    private RelativeLayout coupleLayout;
    private RelativeLayout tinderLayout;
    private TextView titleText;
    private ImageView cityHotIcon;
    private ImageView shyHotIcon;
    private ImageView tinderNewIcon;


    public TabOutsideView(Context context) {
        super(context);
    }

    public TabOutsideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabOutsideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews() {
        this.cityLayout = (RelativeLayout) findViewById(R.id.layoutCityPosts);
        this.sameCityLayout = (RelativeLayout) findViewById(R.id.layoutSchoolInCity);
        this.coupleLayout = (RelativeLayout) findViewById(R.id.layoutCouple);
        this.tinderLayout = (RelativeLayout) findViewById(R.id.layoutTinder);
        this.titleText = (TextView) findViewById(R.id.titlebar_title);
        this.cityHotIcon = (ImageView) findViewById(R.id.img_city_hot_icon);
        this.shyHotIcon = (ImageView) findViewById(R.id.img_shy_hot_icon);
        this.tinderNewIcon = (ImageView) findViewById(R.id.img_tinder_new_icon);
    }

    private void bindListeners() {
        this.cityLayout.setOnClickListener(this);
        this.sameCityLayout.setOnClickListener(this);
        this.coupleLayout.setOnClickListener(this);
        this.tinderLayout.setOnClickListener(this);
    }

    private void refreshHotIcons() {
        // Each flag maps to one icon: true shows it, and false removes it from the layout with
        // GONE.
        boolean cityIsShow = SharedPrefs.getBoolean(this.activity, null, CITY_IS_SHOW_HOT_ICON, true);
        if (cityIsShow) {
            this.cityHotIcon.setVisibility(VISIBLE);
        } else {
            this.cityHotIcon.setVisibility(GONE);
        }
        if (SharedPrefs.getBoolean(this.activity, null, TINDER_IS_SHOW_NEW_ICON, true)) {
            this.tinderNewIcon.setVisibility(VISIBLE);
        } else {
            this.tinderNewIcon.setVisibility(GONE);
        }
        if (SharedPrefs.getBoolean(this.activity, null, SHY_IS_SHOW_HOT_ICON, true)) {
            this.shyHotIcon.setVisibility(VISIBLE);
        } else {
            this.shyHotIcon.setVisibility(GONE);
        }
    }

    private void openCityPosts() {
        // With no network a toast appears and no flag is touched.
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            // Without an account the tap does nothing, not even clearing the city badge.
            if (this.account != null) {
                SharedPrefs.putBoolean(this.activity, null, CITY_IS_SHOW_HOT_ICON, false);
                refreshHotIcons();
                Intent intent = new Intent(this.activity, OutSideActivity.class);
                // Extras for OutSideActivity: a query type, a query path, and the user's school
                // taken from the account set through setAccount.
                intent.putExtra("queryType", "citypost");
                intent.putExtra("areaType", "/citypost/query");
                intent.putExtra("school", this.account.getSchool());
                this.activity.startActivity(intent);
            }
        } else {
            ToastUtil.showShort(this.activity, getResources().getString(R.string.connectivity_failed));
        }
    }

    private void openSameCitySchool() {
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            Intent intent = new Intent(this.activity, SameCitySchoolListActivity.class);
            this.activity.startActivity(intent);
        } else {
            ToastUtil.showShort(this.activity, getResources().getString(R.string.connectivity_failed));
        }
    }

    private void openCouple() {
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            // The badge flag is cleared before the profile check, so the badge goes away even when
            // the user is sent to complete the profile.
            SharedPrefs.putBoolean(this.activity, null, SHY_IS_SHOW_HOT_ICON, false);
            refreshHotIcons();
            // The outer outside badge is also hidden, through the main activity.
            this.activity.changeNewOutSideViewStatus(false);
            // A profile missing any of constellation, gender or activity image sends the user to
            // PerfectInformationActivity with act 0 instead; openTinder uses act 1.
            if (StringUtils.isEmpty(SysEnv.USER_DATA.getConstellation()) || StringUtils.isEmpty(SysEnv.USER_DATA.getGender()) || StringUtils.isEmpty(SysEnv.USER_DATA.getActivityImg())) {
                ToastUtil.showShort(this.activity, activity.getResources().getString(R.string.tinder_info_fix_tip));
                Intent coupleIntent = new Intent(this.activity, PerfectInformationActivity.class);
                coupleIntent.putExtra("act", 0);
                this.activity.startActivity(coupleIntent);
                return;
            }

            // The guide screen opens while shy_has_seen_guide is false, its default; nothing in
            // this class sets it to true.
            boolean hasSeenCoupleGuide = SharedPrefs.getBoolean(this.activity, null, "shy_has_seen_guide", false);
            if (!hasSeenCoupleGuide) {
                Intent coupleGuideIntent = new Intent(this.activity, CoupleIndexActivity.class);
                this.activity.startActivity(coupleGuideIntent);
            } else {
                Intent intent = new Intent(this.activity, CoupleActivity.class);
                this.activity.startActivity(intent);
            }

        } else {
            ToastUtil.showShort(this.activity, getResources().getString(R.string.connectivity_failed));
        }
    }

    private void openTinder() {
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            // Same shape as openCouple, using the tinder flag and keys, except that the outer
            // badge is not touched.
            SharedPrefs.putBoolean(this.activity, null, TINDER_IS_SHOW_NEW_ICON, false);
            refreshHotIcons();
            if (StringUtils.isEmpty(SysEnv.USER_DATA.getConstellation()) || StringUtils.isEmpty(SysEnv.USER_DATA.getGender()) ||
                    StringUtils.isEmpty(SysEnv.USER_DATA.getActivityImg())) {
                ToastUtil.showShort(this.activity, activity.getResources().getString(R.string.tinder_info_fix_tip));
                Intent tinderIntent = new Intent(this.activity, PerfectInformationActivity.class);
                tinderIntent.putExtra("act", 1);
                this.activity.startActivity(tinderIntent);
                return;
            }

            // TinderGuideActivity is shown while tinder_has_seen_guide is false, its default; once
            // true, AMomentActivity opens directly.
            boolean hasSeen = SharedPrefs.getBoolean(this.activity, null, "tinder_has_seen_guide", false);
            if (!hasSeen) {
                Intent tinderIntent = new Intent(this.activity, TinderGuideActivity.class);
                this.activity.startActivity(tinderIntent);
            } else {
                Intent intent = new Intent(this.activity, AMomentActivity.class);
                this.activity.startActivity(intent);
            }

        } else {
            ToastUtil.showShort(this.activity, getResources().getString(R.string.connectivity_failed));
        }
    }

    /**
     * outsideNewIcon must be set with setNewOutSideImageView first. Hiding also persists false
     * under the outside key and uses INVISIBLE, which keeps the icon's space; showing writes
     * nothing.
     */
    public void changeNewOutSideViewStatus(boolean status) {
        if (status) {
            this.outsideNewIcon.setVisibility(VISIBLE);
        } else {
            SharedPrefs.putBoolean(this.activity, null, OUTSIDE_IS_SHOW_NEW_ICON, false);
            this.outsideNewIcon.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so only the four bound rows do anything; any other id returns at
        // once.
        switch (view.getId()) {
            case R.id.layoutCityPosts:
                openCityPosts();
                return;
            case R.id.layoutSchoolInCity:
                openSameCitySchool();
                return;
            case R.id.layoutCouple:
                openCouple();
                return;
            case R.id.layoutTinder:
                openTinder();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding needs the inflated children, and setActivity later depends on the icons bound
        // here.
        bindViews();
        bindListeners();
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setActivity(MainViewActivity activity) {
        this.activity = activity;
        // refreshHotIcons needs both the activity for SharedPrefs and the icons bound in
        // onFinishInflate, so this must come after inflation.
        refreshHotIcons();
    }

    /**
     * Badge outside this layout, supplied through setNewOutSideImageView.
     */
    private ImageView outsideNewIcon;

    public void setNewOutSideImageView(ImageView newOutsideView) {
        this.outsideNewIcon = newOutsideView;
    }
}
