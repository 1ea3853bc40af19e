/*
 * Robolectric tests of the screens reached before any server call: the splash timing, leaving the
 * splash, the introduction's close, the start button's delay and the login info link. Each check
 * pops the next intent queued on the application shadow, so checks run in the order the screens
 * started them.
 */
package com.selranex.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jaltanex.login.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 1, 2, 3 and 6: the screens before the tracker is asked anything. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void assertOpened(Class<? extends Activity> expected) {
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
	}

	@Test
	public void splashFromTheLauncherOpensIntroductionAfterItsInterval() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
		// time_interval is taken as milliseconds, the same units as the clock used below.
		long interval = Long.parseLong(app.getString(R.string.time_interval));
		long start = System.currentTimeMillis();
		Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		// Nothing starts during setup; the wait then polls the real clock, without idling the
		// looper, for up to the interval plus 10 s.
		assertNull(shadowOf(app).peekNextStartedActivity());
		while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() - start < interval + 10000) {
			Thread.sleep(20);
		}
		// An early start fails here even though Introduction opened.
		assertTrue(System.currentTimeMillis() - start >= interval);
		assertOpened(Introduction.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashLeftByBackOpensNothing() throws Exception {
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
		splash.get().onBackPressed();
		// Destroying after back must leave nothing pending: the sleep outlasts the interval by 1
		// s.
		splash.pause().stop().destroy();
		Thread.sleep(Long.parseLong(app.getString(R.string.time_interval)) + 1000);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void introductionCloseOpensTheStartScreen() {
		Activity intro = Robolectric.setupActivity(Introduction.class);
		intro.findViewById(R.id.close).performClick();
		assertOpened(JaltanexActivity.class);
		assertTrue(intro.isFinishing());
	}

	@Test
	public void startButtonShowsAfterItsDelayAndOpensLogin() {
		Activity main = Robolectric.setupActivity(JaltanexActivity.class);
		View start = main.findViewById(R.id.imageButton1);
		assertEquals(View.GONE, start.getVisibility());
		// Advancing the looper clock 3000 ms shows the button, so its delay is at most that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertOpened(LoginActivity.class);
		// The info view opens Introduction too, the same screen the splash leads to.
		main.findViewById(R.id.info).performClick();
		assertOpened(Introduction.class);
	}

	@Test
	public void loginInfoOpensInfoWhoseCloseReturns() {
		Activity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.imageView4).performClick();
		assertOpened(InfoActivity.class);
		// Built directly, since Robolectric records started intents without launching them.
		Activity info = Robolectric.setupActivity(InfoActivity.class);
		info.findViewById(R.id.close).performClick();
		assertTrue(info.isFinishing());
		// Closing only finishes; no new screen is started.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
