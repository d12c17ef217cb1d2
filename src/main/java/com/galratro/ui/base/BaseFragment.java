package com.galratro.ui.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

/**
 * A screen part: once its view exists it finds its views, sets them up and sets their listeners.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: views are set up after the variables, and listeners after the views
        // they attach to.
        initVariable();
        initView();
        initListener();
    }

    protected abstract void initVariable();

    protected abstract void initView();

    protected abstract void initListener();

    /**
     * Empty by default, so subclasses override it only when they have buttons.
     */
    public void onClick(View v) {
    }
}
