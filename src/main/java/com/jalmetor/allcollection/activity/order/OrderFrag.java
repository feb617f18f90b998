/*
 * Hosts four order tabs in one container and switches between their list fragments by hiding and
 * showing them. onCreateView creates the four fragments fresh, adds only the first one, and has
 * initView wire up the tab views. onClick maps the tapped tab to an index, recolours the labels
 * and underlines through setChecked, and adds the target fragment on its first visit. index and
 * currentTabIndex together track which fragment is visible, and getInstance hands out one shared
 * instance until that instance is destroyed.
 */
package com.jalmetor.allcollection.activity.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseFragment;

@SuppressLint("ValidFragment")
public class OrderFrag extends BaseFragment implements View.OnClickListener{

	private View[] mTabs;
	
    private int index = 0;
    private int currentTabIndex;
    
    private OrderPayFragment sOrderPayFragment;
    private OrderUseFragment sOrderUseFragment;
    private OrderAssessFragment sOrderAssessFragment;
    private OrderFinishFragment sOrderFinishFragment;
    private Fragment[] fragments;
    
    private View[] views;
    private TextView[] textViews;
    
    /**
     * A single shared instance, created lazily by getInstance.
     */
    private static OrderFrag instance=null;
    
    public static OrderFrag getInstance(){
	if (instance==null) {
	    instance=new OrderFrag();
	}
	return instance;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onDestroy() {
	super.onDestroy();
	// The instance is cleared only if it is this object, so destroying a different OrderFrag does
	// not drop the current one.
	if (instance == this) {
	    instance = null;
	}
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			     Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.frag_order,container, false);
	// Both indexes go back to the first tab because the fragments below are recreated each time
	// the view is created.
	index = currentTabIndex = 0;
	sOrderPayFragment = new OrderPayFragment();
	sOrderUseFragment = new OrderUseFragment();
	sOrderAssessFragment = new OrderAssessFragment();
	sOrderFinishFragment = new OrderFinishFragment();
	fragments = new Fragment[]{sOrderPayFragment, sOrderUseFragment, sOrderAssessFragment, sOrderFinishFragment};
	// Only the pay fragment is added up front; the others are added when first selected in
	// onClick. The activity's fragment manager is used, so these fragments live in the activity's
	// order_container.
	getActivity().getSupportFragmentManager().beginTransaction().add(R.id.order_container,sOrderPayFragment).show(sOrderPayFragment).addToBackStack(null).commitAllowingStateLoss();
	initView(view);
	return view;
    }
    
    public OrderFrag getMapCommonView(){
	return getInstance();
    }
    
    private void initView(View view){
	// Slots 0–3 in mTabs, textViews and views must match the fragments array and the indexes set
	// in onClick.
	mTabs = new View[4];
	mTabs[0] =view.findViewById(R.id.pay_lay);
	mTabs[1] =view.findViewById(R.id.use_lay);
        mTabs[2] =view.findViewById(R.id.consult_lay);
        mTabs[3] =view.findViewById(R.id.finished_lay);
        
        textViews=new TextView[4];
        views=new View[4];
        
        textViews[0]=(TextView)view.findViewById(R.id.pay_tv);
        textViews[1]=(TextView)view.findViewById(R.id.use_tv);
        textViews[2]=(TextView)view.findViewById(R.id.consult_tv);
        textViews[3]=(TextView)view.findViewById(R.id.finished_tv);
        
        views[0]=(View)view.findViewById(R.id.pay_line);
        views[1]=(View)view.findViewById(R.id.use_line);
        views[2]=(View)view.findViewById(R.id.consult_line);
        views[3]=(View)view.findViewById(R.id.finished_line);
        
        mTabs[0].setSelected(true);
        registerForContextMenu(mTabs[1]);
        mTabs[0].setOnClickListener(this);
        mTabs[1].setOnClickListener(this);
        mTabs[2].setOnClickListener(this);
        mTabs[3].setOnClickListener(this);
        
    }

    @Override
    public void onClick(View v) {
	// A view id not listed here leaves index unchanged, so the current tab stays selected.
	switch (v.getId()) {
	case R.id.pay_lay:
	    index = 0;
	    break;
	case R.id.use_lay:
	    index = 1;
	    break;
	case R.id.consult_lay:
	    index = 2;
	    break;
	case R.id.finished_lay:
	    index = 3;
	    break;
	default:
	    break;
	}
	setChecked(index);

	// A transaction is needed only when the tab changes: hide the current fragment, add the target
	// if it is not yet added, then show it.
	if (currentTabIndex != index) {
	    FragmentTransaction trx = getActivity().getSupportFragmentManager()
		    .beginTransaction();
	    trx.hide(fragments[currentTabIndex]);
	    if (!fragments[index].isAdded()) {
		trx.add(R.id.order_container, fragments[index]);
	    }
	    trx.show(fragments[index]).commit();
	}
	// This must run before currentTabIndex is updated, because it clears the old tab's selected
	// state.
	mTabs[currentTabIndex].setSelected(false);
	mTabs[index].setSelected(true);
	
	switch (index) {
	case 0:
	    break;
	case 1:
	    break;
	case 2:
	    break;
	default:
	    break;
	}
	
	currentTabIndex = index;
    }
    
    /**
     * All four labels and underlines are reset first, then only the chosen one is highlighted;
     * index must be between 0 and 3.
     */
    private void setChecked(int index){
	textViews[0].setTextColor(getResources().getColor(R.color.gray_b6));
	textViews[1].setTextColor(getResources().getColor(R.color.gray_b6));
	textViews[2].setTextColor(getResources().getColor(R.color.gray_b6));
	textViews[3].setTextColor(getResources().getColor(R.color.gray_b6));;
	
	views[0].setVisibility(View.GONE);
	views[1].setVisibility(View.GONE);
	views[2].setVisibility(View.GONE);
	views[3].setVisibility(View.GONE);
	
	textViews[index].setTextColor(getResources().getColor(R.color.search_letter_color_normal));
	views[index].setVisibility(View.VISIBLE);
    }
}
