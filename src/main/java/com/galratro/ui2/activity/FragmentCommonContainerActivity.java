/*
 * Picks the account screen for the shared container from the int extra "type", then passes all of
 * the intent's extras to that screen as its arguments.
 */
package com.galratro.ui2.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.galratro.core.common.bean.SdkInfo;
import com.galratro.ui2.fragment.AccountLoginFragment;
import com.galratro.ui2.fragment.BindPhoneFragment;
import com.galratro.ui2.fragment.RealNameFragment;
import com.galratro.ui2.fragment.WebPageFragment;

/**
 * The account centre's screens, by the extra "type": 12 the user agreement, 14 bind phone,
 * 15 account login, 17 the real-name check.
 */
public class FragmentCommonContainerActivity extends FragmentContainerActivity {
    public static final int TYPE_PROTOCOL = 12;
    public static final int TYPE_BIND_PHONE = 14;
    public static final int TYPE_ACCOUNT_LOGIN = 15;
    /**
     * No case names this value. Type 15 reaches the account login through the default branch, as
     * do a missing extra (read as 0) and any unknown number.
     */
    public static final int TYPE_REAL_NAME = 17;

    @Override
    protected Fragment createFragment() {
        Fragment fragment;
        switch (getIntent().getIntExtra("type", 0)) {
            case TYPE_PROTOCOL:
                fragment = new WebPageFragment();
                // This must run before getExtras below, because getExtras returns a copy of the
                // extras. Only then does the "url" put here reach the web page's arguments.
                getIntent().putExtra("url", SdkInfo.getMetaData(this, "ZK_PROTOCOL_URL"));
                break;
            case TYPE_BIND_PHONE:
                fragment = new BindPhoneFragment();
                break;
            case TYPE_REAL_NAME:
                fragment = new RealNameFragment();
                break;
            default:
                fragment = new AccountLoginFragment();
        }
        Bundle arguments = getIntent().getExtras();
        // An intent without extras gives null here. The empty Bundle keeps each fragment's
        // getArguments non-null.
        fragment.setArguments(arguments == null ? new Bundle() : arguments);
        return fragment;
    }
}
