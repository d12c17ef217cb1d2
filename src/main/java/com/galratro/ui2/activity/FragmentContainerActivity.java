/*
 * Shows one fragment in a shared layout. Subclasses choose the fragment by overriding
 * createFragment, which defaults to the phone code login.
 */
package com.galratro.ui2.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.galratro.core.res.UIManager;
import com.galratro.ui2.fragment.PhoneRegister2Fragment;

/**
 * Hosts one screen part; this one the phone code login.
 */
public class FragmentContainerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(this, "zk_activity_common_fragment_container"));
        // After the activity is recreated, the fragment manager restores the earlier fragment
        // itself, so adding another here would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(UIManager.getID(this, "zk_container_layout_main_frame"), createFragment()).commit();
        }
    }

    protected Fragment createFragment() {
        return new PhoneRegister2Fragment();
    }
}
