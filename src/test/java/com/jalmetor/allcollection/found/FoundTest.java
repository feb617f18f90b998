/*
 * Tests the Found tab under Robolectric against the test server from ServerTest. It covers paging
 * the activity list, the detail's sign-ups, pictures and comments, adding and removing a
 * favourite, signing up through package choice and form, and member-level prices on the pay
 * screen. The static helpers here host fragments, count list rows, read labels, wait for text or
 * toasts, and pop the next started intent. PayTest and PreferenceTest import these helpers
 * statically, so a change to one affects those tests too. Robolectric only records started
 * activities, so each test takes the intent with next() and starts the target itself.
 */
package com.jalmetor.allcollection.found;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.ServerTest;
import com.jalmetor.allcollection.activity.LoginActivity;
import com.jalmetor.allcollection.activity.ViewPagerActivity;
import com.jalmetor.allcollection.activity.car.CarAssessActivity;
import com.jalmetor.allcollection.activity.found.ApplyActivity;
import com.jalmetor.allcollection.activity.found.FoundComboChoiceActivity;
import com.jalmetor.allcollection.activity.found.FoundDetailActivity;
import com.jalmetor.allcollection.activity.found.FoundFrag;
import com.jalmetor.allcollection.activity.preference.PreferenceOderActivity;
import com.jalmetor.allcollection.activity.preference.PreferencePayActivity;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.view.PullDownView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Found tab: browsing activities, their detail, favourites and signing up. */
public class FoundTest extends ServerTest {

	/** A fragment hosted the way the tabs host it. */
	static FragmentActivity host(Fragment fragment) {
		// setup() takes the host through create, start and resume, so the fragment is added to a
		// live activity.
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Running the pending transaction now makes the fragment's views exist before the caller
		// looks them up; commit alone would defer it.
		activity.getSupportFragmentManager().executePendingTransactions();
		return activity;
	}

	/** Rows of a PullDownView's list (header and footer aside). */
	static int rows(ListView list) {
		// A null adapter counts as zero so polling can begin before the first load; otherwise
		// header and footer are subtracted, so 10 means ten data rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	static String text(Activity activity, int id) {
		// Throws if the id does not name a TextView in the activity.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void untilText(final Activity activity, final int id, final String text) throws Exception {
		// idleUntil repeats the check while queued work runs, and the label must equal the text
		// exactly.
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(text(activity, id));
			}
		});
	}

	static void untilToast(final String text) throws Exception {
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only the most recent toast is compared, so a later toast replaces the one being
				// awaited.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// The activity built from the intent has gone through setup(), so its onCreate has run
		// when this returns.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent next(Activity activity, Class<?> type) {
		// Pops the intent, so a second call sees the next one; with none started, the call fails
		// with a null pointer.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private FoundDetailActivity detail(String findId) throws Exception {
		FoundDetailActivity detail = start(FoundDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FoundDetailActivity.class).putExtra("id", findId));
		// Waits until the title equals the stored activity's findTitle, so the store must hold
		// that findId.
		untilText(detail, R.id.tv_title, server.store.find("activities", "findId", findId).get("findTitle").getAsString());
		return detail;
	}

	@Test
	public void browsesActivitiesPageByPageAndOpensOne() throws Exception {
		FragmentActivity activity = host(new FoundFrag());
		final ListView list = ((PullDownView) activity.findViewById(R.id.list_cars)).getListView();
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The first page holds ten rows.
				return rows(list) == 10;
			}
		});
		// scrolled to the end, the next page comes
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			// Scrolls at most 20 half-screens, stopping once the last position, the footer, is
			// visible.
			list.scrollListBy(list.getHeight() / 2);
		}
		((PullDownView) activity.findViewById(R.id.list_cars)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// After the idle scroll state reported just above, the second page adds two rows for a
		// total of twelve.
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(list) == 12;
			}
		});
		// Position 12 is the twelfth row after the header, and the detail opens with id "12"
		// although the id argument is 11, so the click goes by row data.
		list.performItemClick(null, 12, 11);
		assertEquals("12", next(activity, FoundDetailActivity.class).getStringExtra("id"));
	}

	@Test
	public void detailShowsSignUpsPicturesAndComments() throws Exception {
		String memberId = login("13800000001");
		// A sign-up of type 7 for activity 1 with a contact name yields the count of 1 and the
		// name on the apply list.
		server.store.addOrder(memberId, "7", "1", "游艇出海派对", "600", "").addProperty("name", "周先生");
		FoundDetailActivity detail = detail("1");
		assertEquals("1", text(detail, R.id.tv_baoming_num));
		assertEquals("张先生", text(detail, R.id.tv_assess_name));

		detail.findViewById(R.id.layout_baoming_renshu).performClick();
		ApplyActivity apply = start(ApplyActivity.class, next(detail, ApplyActivity.class));
		ListView applyList = (ListView) apply.findViewById(R.id.lv_apply);
		// The row is bound straight from the adapter, so no layout pass is needed.
		assertEquals("周先生", ((TextView) applyList.getAdapter().getView(0, null, applyList).findViewById(R.id.tv_name)).getText().toString());

		ViewPager pager = (ViewPager) detail.findViewById(R.id.home_view_pager);
		// The first pager page opens the picture viewer with every image URL.
		pager.getChildAt(0).performClick();
		Intent pictures = next(detail, ViewPagerActivity.class);
		assertEquals(2, pictures.getStringArrayListExtra("image_urls").size());
		// The viewer's title is the 1-based position over the image count.
		assertEquals("1/2", text(start(ViewPagerActivity.class, pictures), R.id.tv_title));

		detail.findViewById(R.id.layout_jiyu).performClick();
		Intent comments = next(detail, CarAssessActivity.class);
		// The comment screen gets the section as tag "7", the same type used for Found orders and
		// favourites.
		assertEquals("7", comments.getStringExtra("tag"));
		final ListView commentList = ((PullDownView) start(CarAssessActivity.class, comments).findViewById(R.id.list_assess)).getListView();
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(commentList) == 3;
			}
		});
	}

	@Test
	public void favouritesAndUnfavouritesAnActivity() throws Exception {
		String memberId = login("13800000002");
		FoundDetailActivity detail = detail("2");
		detail.findViewById(R.id.layout_collect).performClick();
		untilToast("收藏成功!");
		assertEquals("1", text(detail, R.id.tv_collect_num));
		JsonObject collect = server.store.find("collects", "memberId", memberId);
		// Favourite type 7, with the activity id as shopId.
		assertEquals("7", collect.get("type").getAsString());
		assertEquals("2", collect.get("shopId").getAsString());

		// A fresh detail reads the favourite state from the server and shows the filled icon.
		FoundDetailActivity again = detail("2");
		assertEquals(R.drawable.ic_found_collect, shadowOf(((android.widget.ImageView) again.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());
		again.findViewById(R.id.layout_collect).performClick();
		untilToast("取消收藏成功!");
		assertEquals("0", text(again, R.id.tv_collect_num));
		// Removing the favourite deletes the record, so find returns null.
		assertNull(server.store.find("collects", "memberId", memberId));
	}

	@Test
	public void favouriteNeedsLogin() throws Exception {
		FoundDetailActivity detail = detail("2");
		detail.findViewById(R.id.layout_collect).performClick();
		untilToast("请先登录");
		assertEquals("0", text(detail, R.id.tv_collect_num));
	}

	@Test
	public void signsUpWithPackageContactAndNumber() throws Exception {
		login("13800000003");
		FoundDetailActivity detail = detail("1");
		detail.findViewById(R.id.layout_visit).performClick();
		FoundComboChoiceActivity combo = start(FoundComboChoiceActivity.class, next(detail, FoundComboChoiceActivity.class));
		// The second package sets the label checked on the form.
		combo.findViewById(R.id.layout_combo2).performClick();
		combo.findViewById(R.id.btn_confirm).performClick();
		PreferenceOderActivity form = start(PreferenceOderActivity.class, next(combo, PreferenceOderActivity.class));
		assertEquals("双人套餐", text(form, R.id.tv_combo));
		((TextView) form.findViewById(R.id.et_name)).setText("陈女士");
		((TextView) form.findViewById(R.id.et_phone)).setText("13900000000");
		((TextView) form.findViewById(R.id.et_content)).setText("靠窗");
		// One tap on plus raises the count from 1 to 2, stored as willNumber.
		form.peoplenumPlusClick(null);
		form.submitClick(null);
		// The submit returns before the server answers, so the test waits for the pay screen's
		// intent.
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(form).peekNextStartedActivity() != null;
			}
		});
		Intent pay = next(form, PreferencePayActivity.class);
		JsonObject order = server.store.order(pay.getStringExtra("orderid"));
		assertEquals("7", order.get("orderType").getAsString());
		assertEquals("陈女士", order.get("name").getAsString());
		assertEquals("2", order.get("willNumber").getAsString());
		assertEquals("靠窗", order.get("remark").getAsString());

		PreferencePayActivity payScreen = start(PreferencePayActivity.class, pay);
		untilText(payScreen, R.id.tv_all_price, "\uffe53600");
	}

	@Test
	public void payScreenPricesByMemberLevel() throws Exception {
		String memberId = login("13800000004");
		// The level is saved on the device, and the pay screen prices by it: 600 × 0.8 gives
		// 480.00.
		Utils.saveUserLevel(RuntimeEnvironment.getApplication(), "3");
		JsonObject order = server.store.addOrder(memberId, "7", "1", "游艇出海派对", "600", "");
		PreferencePayActivity pay = start(PreferencePayActivity.class,
				new Intent().putExtra("orderid", order.get("orderNumber").getAsString()));
		untilText(pay, R.id.tv_all_price, "\uffe5480.00");
		// The silver price shown alongside is 600 × 0.9 = 540.00.
		assertEquals("\uffe5540.00", text(pay, R.id.tv_price_silver));
	}

	@Test
	public void signUpRules() throws Exception {
		FoundDetailActivity detail = detail("1");
		detail.findViewById(R.id.layout_visit).performClick();
		// Without a login the sign-up tap opens the login screen instead of the package screen.
		next(detail, LoginActivity.class);

		login("13800000005");
		detail.findViewById(R.id.layout_visit).performClick();
		FoundComboChoiceActivity combo = start(FoundComboChoiceActivity.class, next(detail, FoundComboChoiceActivity.class));
		combo.findViewById(R.id.btn_confirm).performClick();
		// Validation toasts appear synchronously, so they are read without waiting.
		assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());
		combo.findViewById(R.id.layout_combo1).performClick();
		combo.findViewById(R.id.btn_confirm).performClick();
		PreferenceOderActivity form = start(PreferenceOderActivity.class, next(combo, PreferenceOderActivity.class));
		form.submitClick(null);
		// The name is checked before the phone, so the phone toast only shows once a name is set.
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.et_name)).setText("陈女士");
		form.submitClick(null);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		// None of the refused submits created an order.
		assertTrue(server.store.list("orders").size() == 0);
	}
}
