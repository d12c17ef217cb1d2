/*
 * Real-name check screen. Its fields are filled in from the arguments, and the save button sends
 * the trimmed name and ID number, with the user's token and id from the arguments, to
 * AccountManager.certify.
 */
package com.galratro.ui2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.base.BaseFragment;
import com.galratro.ui.base.ScreenCallBack;

/**
 * The real-name check for the user of the arguments "access_token" and "user_id"; the arguments
 * "name" and "idcard" fill in the fields.
 */
public class RealNameFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private EditText nameEtx;
    private EditText idCardEtx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(UIManager.getLayout(getActivity(), "zk_fragment_real_name"), container, false);
        return view;
    }

    @Override
    protected void initVariable() {
        nameEtx = view.findViewById(UIManager.getID(getActivity(), "zk_real_name_name"));
        idCardEtx = view.findViewById(UIManager.getID(getActivity(), "zk_real_name_id_card"));
    }

    /**
     * Needs non-null arguments; the common container always sets a Bundle.
     */
    @Override
    protected void initView() {
        // A key missing from the arguments gives null, and setText(null) shows an empty field.
        nameEtx.setText(getArguments().getString("name"));
        idCardEtx.setText(getArguments().getString("idcard"));
    }

    @Override
    protected void initListener() {
        view.findViewById(UIManager.getID(getActivity(), "zk_real_name_btn_save")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming first means input made only of spaces counts as empty. For example, a name of "
        // " becomes "" and blocks the request below.
        String name = nameEtx.getText().toString().trim();
        String idCard = idCardEtx.getText().toString().trim();
        // Both fields are required. The check is local, so the toast appears at once with no
        // server call.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            UiUtil.showShortToast(getActivity(), "请填写姓名和身份证号");
            return;
        }
        new AccountManager().certify(getArguments().getString("access_token"), getArguments().getString("user_id"),
                name, idCard, new ScreenCallBack(getActivity(), true));
    }
}
