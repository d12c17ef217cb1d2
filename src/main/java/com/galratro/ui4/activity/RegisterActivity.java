/*
 * Shows the phone registration form in the shared container in place of its default phone code
 * login.
 */
package com.galratro.ui4.activity;

import android.app.Fragment;

import com.galratro.ui2.activity.FragmentContainerActivity;
import com.galratro.ui2.fragment.PhoneRegisterFragment;

/**
 * Registration with phone, code and password.
 */
public class RegisterActivity extends FragmentContainerActivity {

    @Override
    protected Fragment createFragment() {
        return new PhoneRegisterFragment();
    }
}
