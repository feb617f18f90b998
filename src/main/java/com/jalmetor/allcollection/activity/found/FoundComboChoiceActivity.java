/*
 * Lets the user pick one of up to three meal combos from a parcelable list passed in the intent.
 * init fills three fixed slots from the list, hides the unused ones and calls choice, which
 * restyles all slots so that at most one looks selected. The "type" extra picks the flow. Under
 * "1" nothing starts selected, and confirm opens PreferenceOderActivity with the choice. Under "2"
 * the meal whose id was passed in is preselected, and confirm returns mealId and mealName to the
 * caller as a result. Confirm only shows a toast while Utils.isEmpty reports mealId empty.
 */
package com.jalmetor.allcollection.activity.found;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.preference.PreferenceOderActivity;
import com.jalmetor.allcollection.bean.ActivityMealListBean;
import com.jalmetor.allcollection.common.Utils;

import java.util.ArrayList;
import java.util.List;

public class FoundComboChoiceActivity extends BaseActivity
{

	private View carTypeView, layout_combo1, layout_combo2, layout_combo3;
	private TextView tv_price1, tv_price2, tv_price3, tv_type1, tv_type2, tv_type3, tv_combo_name, tv_combo_price;
	private View[] combos;
	private TextView[] priceTextViews, typeTextViews;
	private View layout_close;
	private Context sContext;
	private List<ActivityMealListBean> activityMealList;
	/**
	 * mealId and mealName hold the current choice. init overwrites type with the intent extra, so
	 * callers must pass "type" for the later equals checks to work.
	 */
	private String mealId = "", mealName = "", id = "", type = "1";
	/**
	 * Index of the preselected slot, set only in the type "2" flow.
	 */
	private int tag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found_combo_choice);
		sContext = this;
		activityMealList = new ArrayList<ActivityMealListBean>();
		init();
	}

	private void init()
	{
		// Both init loops index this list, so it must be present in the intent.
		activityMealList = getIntent().getParcelableArrayListExtra("list");
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		carTypeView = findViewById(R.id.layout_sex);
		carTypeView.startAnimation(AnimationUtils.loadAnimation(sContext, R.anim.activity_translate_in));
		// Swallow clicks on the panel so they don't reach the views behind it
		carTypeView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
			}
		});
		layout_combo1 = getViewById(R.id.layout_combo1);
		layout_combo2 = getViewById(R.id.layout_combo2);
		layout_combo3 = getViewById(R.id.layout_combo3);
		tv_price1 = (TextView) getViewById(R.id.tv_price1);
		tv_price2 = (TextView) getViewById(R.id.tv_price2);
		tv_price3 = (TextView) getViewById(R.id.tv_price3);
		tv_type1 = (TextView) getViewById(R.id.tv_type1);
		tv_type2 = (TextView) getViewById(R.id.tv_type2);
		tv_type3 = (TextView) getViewById(R.id.tv_type3);
		tv_combo_name = (TextView) findViewById(R.id.tv_combo_name);
		tv_combo_price = (TextView) findViewById(R.id.tv_combo_price);
		combos = new View[]
		{ layout_combo1, layout_combo2, layout_combo3 };
		priceTextViews = new TextView[]
		{ tv_price1, tv_price2, tv_price3 };
		typeTextViews = new TextView[]
		{ tv_type1, tv_type2, tv_type3 };
		layout_close = findViewById(R.id.layout_close);
		layout_close.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				carTypeView.startAnimation(AnimationUtils.loadAnimation(sContext, R.anim.activity_translate_in));
				finish();
			}
		});
		// Only the first three meals can be shown. For example, with two meals, slots 0 and 1 are
		// filled and slot 2 is set INVISIBLE, which keeps its layout space.
		for (int i = 0; i < combos.length; i++)
		{
			if (i < activityMealList.size())
			{
				combos[i].setVisibility(View.VISIBLE);
				priceTextViews[i].setText("￥" + activityMealList.get(i).getMealPrice());
				typeTextViews[i].setText(activityMealList.get(i).getMealDescribe());
			}
			else
			{
				combos[i].setVisibility(View.INVISIBLE);
			}
			// The listener needs a final copy of the loop index.
			final int j = i;
			combos[i].setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					// A click updates the highlight, the stored choice and the summary line
					// together, so the confirm button always sends what the summary shows.
					choice(j);
					mealId = activityMealList.get(j).getMealId();
					mealName = activityMealList.get(j).getMealDescribe();
					tv_combo_name.setText(activityMealList.get(j).getMealDescribe());
					tv_combo_price.setText("￥" + activityMealList.get(j).getMealPrice());
				}
			});
		}
		if (type.equals("1"))
		{
			// Index -1 matches no slot, so all three get the unselected style.
			choice(-1);
		}
		else if (type.equals("2"))
		{
			mealId = getIntent().getStringExtra("mealId");
			mealName = getIntent().getStringExtra("mealName");
			// Every meal is checked, so if several share the passed id, the last match ends up
			// highlighted and shown.
			for (int i = 0; i < activityMealList.size(); i++)
			{
				if (activityMealList.get(i).getMealId().equals(mealId))
				{
					tag = i;
					tv_combo_name.setText(activityMealList.get(i).getMealDescribe());
					tv_combo_price.setText("￥" + activityMealList.get(i).getMealPrice());
					choice(tag);
				}
			}
		}
		findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				if (Utils.isEmpty(mealId))
				{
					Utils.toast(sContext, "请选择套餐");
				}
				else
				{
					if (type.equals("1"))
					{
						// The full meal list is forwarded with the choice, the original id and
						// type "1", and this screen then closes.
						startActivity(new Intent().setClass(sContext, PreferenceOderActivity.class).putParcelableArrayListExtra("list", (ArrayList<ActivityMealListBean>) activityMealList).putExtra("mealName", mealName).putExtra("mealId", mealId).putExtra("type", "1").putExtra("id", id));
						finish();
					}
					else if (type.equals("2"))
					{
						// In edit mode, the choice goes back to the caller through setResult
						// instead of opening a new screen.
						Intent intent = new Intent();
						intent.putExtra("mealId", mealId);
						intent.putExtra("mealName", mealName);
						intent.putExtra("type", "2");
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		});
	}

	/**
	 * Exactly the slot whose index equals tag gets the selected background and black text. Every
	 * other slot gets the unselected background and colors, so any tag outside 0 to 2 clears the
	 * highlight.
	 */
	private void choice(int tag)
	{
		for (int i = 0; i < combos.length; i++)
		{
			if (tag == i)
			{
				combos[i].setBackgroundResource(R.anim.corners_commbo_choice);
				priceTextViews[i].setTextColor(getResources().getColor(R.color.black));
				typeTextViews[i].setTextColor(getResources().getColor(R.color.black));
			}
			else
			{
				combos[i].setBackgroundResource(R.anim.corners_commbo_unchoice);
				priceTextViews[i].setTextColor(getResources().getColor(R.color.search_letter_color_normal));
				typeTextViews[i].setTextColor(getResources().getColor(R.color.yellow_96));
			}
		}

	}

}
