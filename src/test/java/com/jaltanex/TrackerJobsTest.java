/*
 * Robolectric tests that drive the login, country, project, chart and chart-view screens against a
 * TrackerServer loaded from stubs/tracker.tsv. The server is started once for the class, and the
 * JVM's HTTP proxy properties send every plain-http request to it, whatever host the app names.
 * Each screen test signs in first so the server holds a session, opens the screen, waits for its
 * progress dialog to close and then checks rows and the next started intent. Started intents queue
 * in the application shadow, so helpers pop them to keep later checks aligned.
 */
package com.jaltanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltanex.bitmap.CommonResource;
import com.jaltanex.chart.list.ChartList;
import com.jaltanex.country.list.CountryList;
import com.jaltanex.login.LoginActivity;
import com.jaltanex.project.list.ProjectList;
import com.jaltanex.webview.JaltanexWeb;
import com.selranex.splash.JaltanexActivity;
import com.selranex.splash.R;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.TrackerServer;

/** Jobs 4, 5 and 7-10, against the tracker stand-in on its sample data. */
@RunWith(RobolectricTestRunner.class)
public class TrackerJobsTest {
	private static HttpServer tracker;
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startTracker() throws Exception {
		// Port 0 lets the system pick a free port; the data path is relative to the working
		// directory.
		tracker = TrackerServer.start(0, Paths.get("stubs/tracker.tsv"));
		// Set before any request, since HttpURLConnection consults these properties when it opens
		// a connection.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + tracker.getAddress().getPort());
	}

	@AfterClass
	public static void stopTracker() {
		tracker.stop(0);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls every 10 ms for up to 10 s, idling the main looper each round so work posted to
		// the UI thread, such as ImageLoader's results, gets to run.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until the screen's request has come back: no progress dialog shows. */
	private static void awaitReply() throws InterruptedException {
		// Returns at once if no progress dialog ever showed, so it must follow the action that
		// starts a request.
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	private static LoginActivity clickSignIn(String user, String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.user_txt)).setText(user);
		((EditText) login.findViewById(R.id.pass_txt)).setText(password);
		login.findViewById(R.id.sign_in_btn).performClick();
		return login;
	}

	private String signIn(String user, String password) throws InterruptedException {
		clickSignIn(user, password);
		awaitReply();
		// Pops the CountryList start so a test's own assertOpened sees only what it triggers; the
		// result is empty when no session was saved.
		shadowOf(app).getNextStartedActivity();
		return PreferenceManager.getDefaultSharedPreferences(app).getString(LoginActivity.SESSION, "");
	}

	private static String text(LoginActivity login, int id) {
		return ((EditText) login.findViewById(id)).getText().toString();
	}

	private <T extends Activity> T open(Class<T> screen, String... extras) throws InterruptedException {
		Intent intent = new Intent(app, screen);
		// Extras come as key, value pairs: ("id", "10") puts id=10; an odd count throws.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private Intent assertOpened(Class<? extends Activity> expected) {
		// Consumes the intent, so each call checks the next start; with none queued it fails with
		// a NullPointerException.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	private static String rowText(ListView list, int position, int id) {
		// A fresh row is inflated on each call, since no view is passed in for reuse.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void assertAlert(String message) {
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void validLoginSavesSessionLoadsLogoAndOpensCountries() throws Exception {
		// Cleared so the loop below detects a load made by this sign-in.
		CommonResource.ClientLogo = null;
		clickSignIn("anna", "secret");
		// the logo comes in the background, before the main thread handles the reply
		for (long end = System.currentTimeMillis() + 10000; CommonResource.ClientLogo == null; Thread.sleep(10)) {
			assertTrue("no logo off the main thread", System.currentTimeMillis() < end);
		}
		awaitReply();
		String session = PreferenceManager.getDefaultSharedPreferences(app).getString(LoginActivity.SESSION, "");
		// The server's session is a UUID without its four dashes: 36 - 4 = 32 characters.
		assertEquals(32, session.length());
		assertNotNull(CommonResource.ClientLogo);
		assertEquals(session, assertOpened(CountryList.class).getStringExtra("session"));
	}

	@Test
	public void wrongPasswordAlertsAndClearsTheFields() throws Exception {
		LoginActivity login = clickSignIn("anna", "wrong");
		awaitReply();
		assertAlert("Please check the username and password");
		// The positive button is what clears the fields; idling runs any work its click posts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", text(login, R.id.user_txt));
		assertEquals("", text(login, R.id.pass_txt));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void emptyPasswordAlertsAndSendsNothing() {
		// Checked with no looper idle or wait, so the alert must show within the click itself.
		clickSignIn("anna", "");
		assertAlert("Enter the username and password");
		// no progress dialog: the request was never started
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void rememberMeFillsTheFieldsUntilUnticked() throws Exception {
		signIn("anna", "secret");
		LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
		assertEquals("anna", text(again, R.id.user_txt));
		assertEquals("secret", text(again, R.id.pass_txt));
		// The second screen refilled both fields, so the remember box was on; this click turns it
		// off before signing in again.
		again.findViewById(R.id.tick_check).performClick();
		again.findViewById(R.id.sign_in_btn).performClick();
		awaitReply();
		LoginActivity third = Robolectric.setupActivity(LoginActivity.class);
		assertEquals("", text(third, R.id.user_txt));
		assertEquals("", text(third, R.id.pass_txt));
	}

	@Test
	public void countriesListTheUsersCountriesWithFlags() throws Exception {
		signIn("anna", "secret");
		CountryList countries = open(CountryList.class);
		awaitReply();
		ListView list = countries.findViewById(R.id.country_list_view);
		// Two rows: the server lists only countries in which the signed-in user owns a project.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Kenya", rowText(list, 1, R.id.countries_name));
		View row = list.getAdapter().getView(0, null, list);
		ImageView flag = row.findViewById(R.id.flags);
		// Row 0's flag loads on ImageLoader's thread; waitFor's looper idles let its UI-thread
		// post set the drawable.
		waitFor(() -> flag.getDrawable() != null);
		// Position 1 is Kenya, whose country id 20 becomes the ProjectList extra.
		list.performItemClick(row, 1, 1);
		assertEquals("20", assertOpened(ProjectList.class).getStringExtra("id"));
		countries.findViewById(R.id.out_id).performClick();
		assertOpened(JaltanexActivity.class);
		assertTrue(countries.isFinishing());
	}

	@Test
	public void userWithoutProjectsGetsTheAlert() throws Exception {
		signIn("carl", "nothing");
		open(CountryList.class);
		awaitReply();
		// With no countries the server answers a list holding the single string NULL, which the
		// screen reports as this alert.
		assertAlert("Currently no projects Available");
	}

	@Test
	public void projectsAreTheSessionUsersInThatCountry() throws Exception {
		signIn("anna", "secret");
		ProjectList projects = open(ProjectList.class, "id", "10");
		awaitReply();
		ListView list = projects.findViewById(R.id.project_list_view);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Water supply", rowText(list, 0, R.id.P_name));
		// The chart count is the number of chart records for the project, sent as text.
		assertEquals("2", rowText(list, 0, R.id.charts));
		list.performItemClick(null, 0, 0);
		// The project's Ident, 100, is passed on as the ChartList id.
		assertEquals("100", assertOpened(ChartList.class).getStringExtra("id"));
	}

	@Test
	public void chartsListTheirMilestonesAndOpenTheChart() throws Exception {
		signIn("anna", "secret");
		ChartList charts = open(ChartList.class, "id", "100");
		awaitReply();
		ListView list = charts.findViewById(R.id.chart_list_view);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Pipeline", rowText(list, 0, R.id.p_charts));
		// Pipeline's three milestone records give the count 3.
		assertEquals("3", rowText(list, 0, R.id.mile_stone));
		list.performItemClick(null, 1, 1);
		Intent web = assertOpened(JaltanexWeb.class);
		assertEquals("1001", web.getStringExtra("id"));
		// The milestone extra carries the chart's ShowMilestone field from the server.
		assertEquals("No", web.getStringExtra("milestone"));
	}

	@Test
	public void chartViewLoadsTheChartAndItsTabsSwap() throws Exception {
		String session = signIn("anna", "secret");
		JaltanexWeb chart = open(JaltanexWeb.class, "id", "1000", "milestone", "Yes");
		WebView web = chart.findViewById(R.id.webView1);
		String api = "http://www.app-host.example/app/api/";
		// No awaitReply is needed: the WebView shadow records the URL passed to loadUrl, and the
		// first load uses getchart2.php.
		assertEquals(api + "getchart2.php?id=1000&sessionid=" + session + "&device=android", shadowOf(web).getLastLoadedUrl());
		ImageView target = chart.findViewById(R.id.imageView3), actual = chart.findViewById(R.id.imageView4);
		actual.performClick();
		assertEquals(api + "getchart.php?id=1000&sessionid=" + session + "&device=android&type=actual", shadowOf(web).getLastLoadedUrl());
		assertEquals(R.drawable.active2, shadowOf(actual.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.b_active1, shadowOf(target.getDrawable()).getCreatedFromResId());
		target.performClick();
		assertEquals(api + "getchart.php?id=1000&sessionid=" + session + "&device=android", shadowOf(web).getLastLoadedUrl());
		assertEquals(R.drawable.active1, shadowOf(target.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.b_active2, shadowOf(actual.getDrawable()).getCreatedFromResId());
		JaltanexWeb plain = open(JaltanexWeb.class, "id", "1001", "milestone", "No");
		// The milestone extra decides relativeLayout2's visibility: No hides it.
		assertEquals(View.GONE, plain.findViewById(R.id.relativeLayout2).getVisibility());
	}
}
