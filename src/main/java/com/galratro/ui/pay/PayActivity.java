/*
 * Builds the pay page's address for the web-view parent from the "pay_url" extra, with the user
 * and order fields added as query parameters.
 */
package com.galratro.ui.pay;

import android.net.Uri;

import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.ui.activity.CommonWebviewActivity;

/**
 * The pay page: the extra "pay_url" with the order's fields as its query.
 */
public class PayActivity extends CommonWebviewActivity {

    @Override
    protected String pageUrl() {
        // Both extras must be set. A missing one is null, and the first getter call on it throws.
        UnionUserInfo user = (UnionUserInfo) getIntent().getSerializableExtra("pay_user_info");
        PayInfo order = (PayInfo) getIntent().getSerializableExtra("pay_info");
        // Any query already in "pay_url" is kept, and each added value is percent-encoded. An
        // amount of 600 is sent as "600".
        return Uri.parse(getIntent().getStringExtra("pay_url")).buildUpon()
                .appendQueryParameter("user_id", user.getUserId())
                .appendQueryParameter("token", user.getToken())
                .appendQueryParameter("order_id", order.getOrderId())
                .appendQueryParameter("product_id", order.getProductId())
                .appendQueryParameter("product_name", order.getProductName())
                .appendQueryParameter("amount", String.valueOf(order.getAmount()))
                .build().toString();
    }
}
