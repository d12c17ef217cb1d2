package com.galratro.ui4.activity;

import com.galratro.ui2.activity.FragmentContainerActivity;

/**
 * The phone code login.
 */
public class PhoneLoginAcivity extends FragmentContainerActivity {
}
