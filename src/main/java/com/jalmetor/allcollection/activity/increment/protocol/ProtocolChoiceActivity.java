package com.jalmetor.allcollection.activity.increment.protocol;

import com.jalmetor.allcollection.activity.BaseActivity;

/**
 * 伴游协议选项
 */
public class ProtocolChoiceActivity extends BaseActivity {

}
