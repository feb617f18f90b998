/*
 * Hub screen for one protocol record, with three sections (personal, type, description) and a link
 * for adding pictures. Each section opens its own screen with a distinct request code (1, 2 or 3).
 * When that screen returns RESULT_OK, the section's arrow is swapped for a completion mark. The
 * "id" and "phone" extras received here are passed on to the child screens.
 */
package com.jalmetor.allcollection.activity.identification.protocol;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;

public class ProtocolIdentDetailActivity extends BaseActivity {

    /**
     * The defaults are overwritten in onCreate; getStringExtra returns null when the extra is
     * absent, so these may end up null.
     */
    private String protocolId = "";
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protidentdetail);

        protocolId = getIntent().getStringExtra("id");
        phone = getIntent().getStringExtra("phone");
        init();
    }

    private void init() {
        findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.layout_protidentdetail_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is mapped back to the personal section in onActivityResult.
                startActivityForResult(new Intent(ProtocolIdentDetailActivity.this, ProtocolIdentPreviewActivity.class).putExtra("id", protocolId), 1);
            }
        });
        findViewById(R.id.layout_protidentdetail_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ProtocolIdentDetailActivity.this, ProtocolIdentTypeActivity.class).putExtra("id", protocolId), 2);
            }
        });
        findViewById(R.id.layout_protidentdetail_desc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other sections, no extras are passed here; request code 3 marks the
                // description section as complete.
                startActivityForResult(new Intent(ProtocolIdentDetailActivity.this, ProtocolIdentDescActivity.class), 3);
            }
        });

        // Every section starts incomplete each time the screen is created, because completion is
        // only recorded from results in this instance.
        setPersonalComplete(false);
        setTypeComplete(false);
        setDescComplete(false);

        findViewById(R.id.tv_protidentdetail_add_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result, so returning from the picture screen never changes any
                // completion mark.
                startActivity(new Intent(ProtocolIdentDetailActivity.this, ProtocolIdentPicActivity.class).putExtra("phone", phone).putExtra("id", protocolId));
            }
        });
    }

    /**
     * Shows either the arrow or the completion mark; INVISIBLE keeps the hidden icon's space, so
     * the row layout does not shift.
     */
    private void setPersonalComplete(boolean isComplete) {
        findViewById(R.id.iv_protidentdetail_personal_arrow).setVisibility(isComplete ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.iv_protidentdetail_personal_complete).setVisibility(isComplete ? View.VISIBLE : View.INVISIBLE);
    }

    private void setTypeComplete(boolean isComplete) {
        findViewById(R.id.iv_protidentdetail_type_arrow).setVisibility(isComplete ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.iv_protidentdetail_type_complete).setVisibility(isComplete ? View.VISIBLE : View.INVISIBLE);
    }

    private void setDescComplete(boolean isComplete) {
        findViewById(R.id.iv_protidentdetail_desc_arrow).setVisibility(isComplete ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.iv_protidentdetail_desc_complete).setVisibility(isComplete ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Adds or removes only the translucent-status bit and leaves every other window flag
     * unchanged.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results update a section; request codes other than 1 to 3 match no case
        // and change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    setPersonalComplete(true);
                    break;
                case 2:
                    setTypeComplete(true);
                    break;
                case 3:
                    setDescComplete(true);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
