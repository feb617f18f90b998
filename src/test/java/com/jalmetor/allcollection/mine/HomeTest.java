/*
 * Robolectric tests of the main tab screen and its home page, run against the test server. Each
 * test builds TabMainActivity through openMain, which waits for the home's name text, and then
 * checks the texts shown, the intents that clicks start and which tab fragment is showing. The
 * controller and activity are kept in fields so that the @After step can destroy the screen. That
 * step also resets the saved city and the allcollection.location property that one test sets. Tab
 * fragments are reached through their getInstance methods.
 */
package com.jalmetor.allcollection.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.ServerTest;
import com.jalmetor.allcollection.activity.AllShopsActivity;
import com.jalmetor.allcollection.activity.ChooseCityActivity;
import com.jalmetor.allcollection.activity.HomeFrag;
import com.jalmetor.allcollection.activity.LoginActivity;
import com.jalmetor.allcollection.activity.TabMainActivity;
import com.jalmetor.allcollection.activity.WebViewActivity;
import com.jalmetor.allcollection.activity.car.CarActivity;
import com.jalmetor.allcollection.activity.car.CarDetailActivity;
import com.jalmetor.allcollection.activity.found.FoundDetailActivity;
import com.jalmetor.allcollection.activity.found.FoundFrag;
import com.jalmetor.allcollection.activity.identification.EarnActivity;
import com.jalmetor.allcollection.activity.increment.IncrementActivity;
import com.jalmetor.allcollection.activity.mine.MineFrag;
import com.jalmetor.allcollection.activity.preference.PreferenceDetailActivity;
import com.jalmetor.allcollection.activity.yacht.YachtActivity;
import com.jalmetor.allcollection.bean.SortModel;
import com.jalmetor.allcollection.common.Utils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab (1007) and the main screen's tabs. */
public class HomeTest extends ServerTest {
	/**
	 * Set by openMain and used by closeMain, so every test must call openMain before anything
	 * else.
	 */
	private ActivityController<TabMainActivity> controller;
	private TabMainActivity main;

	@After
	public void closeMain() {
		// the tabs are singletons: a destroyed screen lets the next test add them again
		controller.pause().stop().destroy();
		Context context = RuntimeEnvironment.getApplication();
		// Clearing the saved city and city id keeps a city chosen in one test from carrying into
		// the next.
		Utils.saveSelectedCity(context, null);
		Utils.saveSelectedCityId(context, null);
		System.clearProperty("allcollection.location");
	}

	private void openMain() throws Exception {
		controller = Robolectric.buildActivity(TabMainActivity.class).setup();
		main = controller.get();
		// openMain returns only after ch_name_tv has text, so the home data has arrived.
		waitText(R.id.ch_name_tv);
	}

	private void waitText(final int id) throws Exception {
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TextView view = (TextView) main.findViewById(id);
				// findViewById can return null before the view is attached, hence the null check
				// before the length is read.
				return view != null && view.getText().length() > 0;
			}
		});
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	static Intent clickOpens(Activity activity, View view, Class<?> screen) {
		// performClick returns true only when a click listener ran, so this also asserts that the
		// view is wired.
		assertTrue(view.performClick());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void homeShowsTheCityDataAndOpensDetails() throws Exception {
		// The property is set before the screen is built, and the coordinates read back at the end
		// must match it.
		System.setProperty("allcollection.location", "31.2304,121.4737");
		openMain();
		assertEquals("北京", text(R.id.city_tv));
		assertEquals("￥1999", text(R.id.ch_price_tv));
		assertEquals("2026-06-01 14:00", text(R.id.sjhd_time_tv));
		// Images load apart from the text, so both drawables are awaited before the blocks are
		// clicked.
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ImageView) main.findViewById(R.id.cztc_img)).getDrawable() != null
						&& ((ImageView) main.findViewById(R.id.sjhd_img)).getDrawable() != null;
			}
		});
		assertEquals("1", clickOpens(main, main.findViewById(R.id.layout_pakage_ad), PreferenceDetailActivity.class).getStringExtra("id"));
		assertEquals("1", clickOpens(main, main.findViewById(R.id.layout_sj), FoundDetailActivity.class).getStringExtra("id"));

		// The banner is the second child of the city bar's parent.
		ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.v_choice_city).getParent()).getChildAt(1);
		assertEquals(2, banner.getAdapter().getCount());
		// Pager children exist only after measure and layout, so a 480 by 200 pass is forced
		// before getChildAt.
		banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		banner.layout(0, 0, 480, 200);
		// The first banner page opens car detail 1. The second opens a web page whose url is the
		// server base with type=ad and id 2.
		assertEquals("1", clickOpens(main, banner.getChildAt(0), CarDetailActivity.class).getStringExtra("id"));
		Intent page = clickOpens(main, banner.getChildAt(1), WebViewActivity.class);
		assertEquals("会员招募", page.getStringExtra("title"));
		assertEquals(server.base() + "/SSMWeb/web/getWebApp.com?type=ad&id=2", page.getStringExtra("url"));

		// the location of the map stand-in, kept for the car and yacht lists
		assertEquals(31.2304, Utils.getLat(main), 1e-9);
		// The tolerance of 1e-9 allows only for floating-point rounding.
		assertEquals(121.4737, Utils.getLon(main), 1e-9);
	}

	@Test
	public void cityBarReloadsTheHomeForTheChosenCity() throws Exception {
		openMain();
		Intent choose = clickOpens(main, main.findViewById(R.id.v_choice_city), ChooseCityActivity.class);
		// The "ishome" extra set to true marks the chooser as opened from the home.
		assertTrue(choose.getBooleanExtra("ishome", false));
		final ChooseCityActivity chooser = Robolectric.buildActivity(ChooseCityActivity.class, choose).setup().get();
		final ListView cities = (ListView) chooser.findViewById(R.id.raiders_list_choose_city_lv);
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return cities.getAdapter().getCount() > 1;
			}
		});
		// Starts after position 0 and walks the rows until it finds the one named 上海.
		int position = 1;
		while (!"上海".equals(((SortModel) cities.getAdapter().getItem(position)).getName())) {
			position++;
		}
		// the search box has the focus, as on a device
		shadowOf(chooser).setCurrentFocus(chooser.findViewById(R.id.et_city));
		cities.performItemClick(null, position, position);
		// The chooser answers with Utils.CITY_RESULT_CODE, and that result is then passed back to
		// main by hand.
		assertEquals(Utils.CITY_RESULT_CODE, shadowOf(chooser).getResultCode());
		shadowOf(main).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

		assertEquals("上海", text(R.id.city_tv));
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "外滩豪车之夜".equals(text(R.id.ch_name_tv));
			}
		});
		// After the city changes, layout_test_act is hidden.
		assertEquals(View.GONE, main.findViewById(R.id.layout_test_act).getVisibility());

		// a hot city is the home's city too
		choose = clickOpens(main, main.findViewById(R.id.v_choice_city), ChooseCityActivity.class);
		ChooseCityActivity hot = Robolectric.buildActivity(ChooseCityActivity.class, choose).setup().get();
		ListView hotList = (ListView) hot.findViewById(R.id.raiders_list_choose_city_lv);
		idleUntil(() -> hotList.getAdapter().getCount() > 1);
		// Hot cities sit in the row whose sort letters read 热门城市, and its tv_place_1 holds the
		// first hot city.
		int row = 0;
		while (!"热门城市".equals(((SortModel) hotList.getAdapter().getItem(row)).getSortLetters())) {
			row++;
		}
		TextView beijing = (TextView) hotList.getAdapter().getView(row, null, hotList).findViewById(R.id.tv_place_1);
		assertEquals("北京", beijing.getText().toString());
		beijing.performClick();
		// Clicking a hot city sets the chooser's result too, so the home switches back and reloads
		// its name text.
		shadowOf(main).receiveResult(choose, shadowOf(hot).getResultCode(), shadowOf(hot).getResultIntent());
		assertEquals("北京", text(R.id.city_tv));
		idleUntil(() -> "三亚游艇一日游".equals(text(R.id.ch_name_tv)));
	}

	@Test
	public void entriesOpenTheirScreensAndEarnAsksForLogin() throws Exception {
		openMain();
		// Each entry image opens its own screen. The zlzq entry opens login until a member logs
		// in, and after that it opens the earn screen.
		clickOpens(main, main.findViewById(R.id.ycfw_img), CarActivity.class);
		clickOpens(main, main.findViewById(R.id.ytfw_img), YachtActivity.class);
		clickOpens(main, main.findViewById(R.id.zzfw_img), IncrementActivity.class);
		clickOpens(main, main.findViewById(R.id.zpsh_img), AllShopsActivity.class);
		clickOpens(main, main.findViewById(R.id.zlzq_img), LoginActivity.class);
		login("13800000001");
		clickOpens(main, main.findViewById(R.id.zlzq_img), EarnActivity.class);
	}

	private boolean showing(Fragment fragment) {
		// A tab counts as showing only when its fragment is added and not hidden.
		return fragment.isAdded() && !fragment.isHidden();
	}

	@Test
	public void foundOpensWithoutLoginOtherTabsAskFirstAndLogOutShowsHome() throws Exception {
		openMain();
		main.findViewById(R.id.find_rb).performClick();
		// Idling the main looper lets the fragment change caused by the click run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(showing(FoundFrag.getInstance()));
		assertTrue(main.findViewById(R.id.find_rb).isSelected());
		// Each of the other three tabs starts login instead, and the found tab keeps showing.
		for (int tab : new int[] {R.id.sale_rb, R.id.book_rb, R.id.mine_rb}) {
			clickOpens(main, main.findViewById(tab), LoginActivity.class);
			assertTrue(showing(FoundFrag.getInstance()));
		}

		String memberId = login("13800000002");
		main.findViewById(R.id.mine_rb).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(showing(MineFrag.getInstance()));
		waitText(R.id.tv_user);
		main.findViewById(R.id.btn_logout).performClick();
		// Confirms the logout dialog with its positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return showing(HomeFrag.getInstance());
			}
		});
		// After logout the saved uid reads as an empty string, the mine tab is hidden and the home
		// button is selected.
		assertEquals("", Utils.getUid(main));
		assertTrue(!showing(MineFrag.getInstance()) && main.findViewById(R.id.home_rb).isSelected());
	}
}
