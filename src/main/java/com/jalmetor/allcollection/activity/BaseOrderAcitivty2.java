/*
 * Same hooks as BaseOrderAcitivty1 with a different mapping. Statuses 1 and 2 both show pay and
 * cancel with the rate button hidden, with pay disabled in status 1 and enabled in status 2.
 * Statuses 3 to 5 hide the whole pay layout, so no rate button is ever offered.
 */
package com.jalmetor.allcollection.activity;

import android.view.View;
import android.widget.Button;

public abstract class BaseOrderAcitivty2 extends BaseOrderActivity {

    @Override
    protected void orderStatus1(View payLayout, Button payButton, Button cancelButton, Button rateButton) {
        payLayout.setVisibility(View.VISIBLE);
        rateButton.setVisibility(View.GONE);
        payButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        // enablePay and disablePay come from BaseOrderActivity; here they tell apart the two
        // statuses that share the same layout.
        disablePay(payButton);
    }

    @Override
    protected void orderStatus2(View payLayout, Button payButton, Button cancelButton, Button rateButton) {
        payLayout.setVisibility(View.VISIBLE);
        rateButton.setVisibility(View.GONE);
        payButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        enablePay(payButton);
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
        payLayout.setVisibility(View.GONE);
    }
}
