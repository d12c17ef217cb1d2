/*
 * Shows the account-and-password login in the shared container in place of its default phone code
 * login.
 */
package com.galratro.ui4.activity;

import android.app.Fragment;

import com.galratro.ui2.activity.FragmentContainerActivity;
import com.galratro.ui2.fragment.AccountLoginFragment;

/**
 * Login with account and password.
 */
public class OldLoginAcivity extends FragmentContainerActivity {

    @Override
    protected Fragment createFragment() {
        return new AccountLoginFragment();
    }
}
