/*
 * Fills in BaseOrderActivity's per-status hooks for one kind of order. Status 1 shows the pay
 * layout with pay and cancel buttons and pay enabled. Status 5 shows it with only the rate button.
 * Statuses 2 to 4 hide it.
 */
package com.jalmetor.allcollection.activity;

import android.view.View;
import android.widget.Button;

public abstract class BaseOrderAcitivty1 extends BaseOrderActivity {

    @Override
    protected void orderStatus1(View payLayout, Button payButton, Button cancelButton, Button rateButton) {
        payLayout.setVisibility(View.VISIBLE);
        rateButton.setVisibility(View.GONE);
        payButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        enablePay(payButton);
    }

    @Override
    protected void orderStatus2(View payLayout, Button payButton, Button cancelButton, Button rateButton) {
        // Only the layout is hidden here. Its buttons keep whatever visibility an earlier status
        // gave them, unseen while the layout is gone.
        payLayout.setVisibility(View.GONE);
    }

    @Override
    protected void orderStatus3(View payLayout, Button payButton, Button cancelButton, Button rateButton) {
        payLayout.setVisibility(View.GONE);
    }

    @Override
    protected void orderStatus4(View payLayout, Button payButton, Button cancelButton, Button rateButton) {
        payLayout.setVisibility(View.GONE);
    }

    @Override
    protected void orderStatus5(View payLayout, Button payButton, Button cancelButton, Button rateButton) {
        payLayout.setVisibility(View.VISIBLE);
        rateButton.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }
}
