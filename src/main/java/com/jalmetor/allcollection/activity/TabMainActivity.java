/*
 * Hosts five main tabs as fragments in one container, switching by hiding the current fragment and
 * showing the chosen one, which is added on first use. fragments and mTabs share one index order,
 * and currentTabIndex marks the active pair. Tabs 2 to 4 need a non-empty uid; without one a tap
 * opens LoginActivity and the current tab stays. LoginBroadcast refreshes uid on login or logout
 * broadcasts, and on logout sets isInit so the next onResume goes back to the home tab. Back must
 * be pressed twice within two seconds to leave, which also broadcasts TAG_LOGIN_EXIT.
 */
package com.jalmetor.allcollection.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.found.FoundFrag;
import com.jalmetor.allcollection.activity.mine.MineFrag;
import com.jalmetor.allcollection.activity.order.OrderFrag;
import com.jalmetor.allcollection.activity.preference.PreferenceFrag;
import com.jalmetor.allcollection.common.Utils;

@SuppressLint("ShowToast") public class TabMainActivity extends FragmentActivity {
    /**
     * Index order is home, found, preference, order, mine, the same order as mTabs.
     */
    private Fragment[] fragments;
    private View[] mTabs;
    private HomeFrag sHomeFragment;
    private FoundFrag sFoundFragment;
    private MineFrag sUserFragment;
    private OrderFrag sOrderFragment;
    private PreferenceFrag sPreferenceFrag;
    private int currentTabIndex;
    /**
     * The requested tab; it keeps its old value when a tapped tab needs login, so it can equal
     * currentTabIndex.
     */
    private int index = 0;
    private long sExitTime = 0;
    private String uid;
    
    private LoginBroadcast sLoginBroadcast;

	private Context sContext;					//上下文引用
	
	/**
	 * Set by a logout broadcast and consumed in onResume.
	 */
	private boolean isInit = false;
	
    /** Called when the activity is first created. */
    @SuppressLint({ "NewApi", "CommitPrefEdits" }) @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState leaves the fragment manager no saved state to
        // restore, so only the fragments added here end up in the container.
        super.onCreate(null);
        setContentView(R.layout.activity_tabmain);
        sContext = TabMainActivity.this;
    	uid = Utils.getUid(sContext);
        
        sHomeFragment = HomeFrag.getInstance();
        sFoundFragment = FoundFrag.getInstance();
        sPreferenceFrag = PreferenceFrag.getInstance();
        sOrderFragment = OrderFrag.getInstance();
        sUserFragment = MineFrag.getInstance();
        fragments =
            new Fragment[] {sHomeFragment, sFoundFragment, sPreferenceFrag, sOrderFragment, sUserFragment};
       
        // 添加显示第一个fragment
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, sHomeFragment).show(sHomeFragment)
            .addToBackStack(null).commitAllowingStateLoss();

        initView();
        
        sLoginBroadcast = new LoginBroadcast();
        // Registered here and unregistered in onDestroy, so broadcasts are received for the whole
        // life of the activity, paused or not.
        sLoginBroadcast.register();
    }
    
    /**
     * 初始化组件
     */
    private void initView(){
    	// Stored in the same order as fragments so one index selects both the view and its
    	// fragment.
    	mTabs = new View[5];
        mTabs[0] = (RelativeLayout) findViewById(R.id.home_rb);
        mTabs[1] = (RelativeLayout) findViewById(R.id.find_rb);
        mTabs[2] = (RelativeLayout) findViewById(R.id.sale_rb);
        mTabs[3] = (RelativeLayout) findViewById(R.id.book_rb);
        mTabs[4] = (RelativeLayout) findViewById(R.id.mine_rb);
        // 把第一个tab设为选中状态
        mTabs[0].setSelected(true);
        registerForContextMenu(mTabs[1]);
    }
    
    /**
     * 外部切换tab
     * @param which tab序号
     */
    public void switchTab(int which) {
    	// which must be 0 to 4, the indexes of mTabs.
    	onTabClicked(mTabs[which]);
    }
    
    /**
     * button点击事件
     * 
     * @param view
     */
    public void onTabClicked(View view) {
        // Example: on tab 1 with an empty uid, tapping book_rb opens LoginActivity and leaves
        // index at 1, so no transaction runs and tab 1 stays selected.
        switch (view.getId()) {
        case R.id.home_rb:
            index = 0;
            break;
        case R.id.find_rb:
        	index = 1;
            break;
        case R.id.sale_rb:
        	if(Utils.getUid(sContext).equals("")) {
        		startActivity(new Intent(sContext, LoginActivity.class));
        	}else {
        		index = 2;
        	}
            break;
        case R.id.book_rb:
        	if(Utils.getUid(sContext).equals("")) {
        		startActivity(new Intent(sContext, LoginActivity.class));
        	}else {
        		index = 3;
        	}
            break;
        case R.id.mine_rb:
        	if("".equals(Utils.getUid(sContext))){
				startActivity(new Intent(sContext,LoginActivity.class));
			}else{
				index = 4;
			}
            break;
        }
        // Skipped when the tab is unchanged. A fragment is added only the first time; afterwards
        // it is just hidden and shown, so its view state persists.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        // Deselecting before selecting makes a same-tab tap end with that tab selected.
        mTabs[currentTabIndex].setSelected(false);
        // 把当前tab设为选中状态
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }
    
    /**
     * 通知栏透明
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent-status bit with OR and AND-NOT, keeping every other
        // flag, then writes the params back with setAttributes so the window applies them.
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {//捕捉返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Repeat events from a held key are consumed so holding back never counts as the
			// second press.
			if (event.getRepeatCount() > 0) {
				return true;
			}
			if (System.currentTimeMillis() - sExitTime > 2000) {
				Utils.toast(sContext, "再按一次退出程序");
				sExitTime = System.currentTimeMillis();
			}else {
				// Broadcasts TAG_LOGIN_EXIT to any registered receiver, then closes this activity.
				Intent mIntent = new Intent("TAG_LOGIN_EXIT");
				this.sContext.sendBroadcast(mIntent);
				finish();
			}
			return true;
		}
		// Only the back key is consumed here, so it never pops the fragment back stack; other keys
		// reach the default handling.
		return super.onKeyDown(keyCode, event);
	}
    
	@Override
	protected void onResume() {
		// Runs only after a logout broadcast and sends the user to tab 0, which needs no login.
		if(isInit) {
			isInit = false;
			onTabClicked(mTabs[0]);
		}
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
    @Override
    protected void onDestroy() {
         // The null check covers a destroy that comes before registration.
         if(sLoginBroadcast != null) sLoginBroadcast.unregister();
        super.onDestroy();
    }
    
    private class LoginBroadcast extends BroadcastReceiver{

		public void register() {
			IntentFilter sMealFilter = new IntentFilter("login_receive");
			sMealFilter.addAction("logout_receive");
			sContext.registerReceiver(this, sMealFilter);
		}
		
		public void unregister() {
			sContext.unregisterReceiver(this);
		}
		
		@SuppressLint("CommitPrefEdits") @Override
		public void onReceive(Context context,Intent intent) {
			// Both actions refresh uid; only logout schedules the switch home, which happens at
			// the next onResume rather than right away.
			uid = Utils.getUid(sContext);
			if(intent.getAction().equals("logout_receive")) {				
				isInit = true;
			}
		}
	}
}
