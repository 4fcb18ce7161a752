/*
 * Exercises the pop's pedometer under Robolectric through the SDK's public calls. Each test starts
 * a publisher process through PopHost and grants the activity-recognition permission. It then
 * activates the pop and then the pedometer against a shadow step-counter sensor. Sensor readings
 * are fed through the shadow sensor manager, and the test checks step totals, milestone states,
 * the notification and the pedometer screens. The two fields are set by initAndActivate and read
 * by sensorCounts, so within a test initAndActivate has to run before any reading is sent.
 */
package com.zenvitec.buzzad.benefit.pop;

import static com.zenvitec.buzzad.benefit.pop.PopHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvitec.buzzad.benefit.pop.pedometer.BarChartView;
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment;
import com.zenvitec.buzzad.benefit.pop.pedometer.BuzzAdPopPedometer;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryFragment;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerFragment;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerProgressView;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerRewardBottomSheet;
import com.zenvitec.pedometer.BuzzPedometer;
import com.zenvitec.pedometer.model.Milestone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The pop's pedometer: its start, the steps from the step sensor, the milestones and their rewards, its screens. */
@RunWith(RobolectricTestRunner.class)
public class PedometerTest {
    /**
     * Shadow of the SensorManager of whatever app PopHost.app held at the last initAndActivate
     * call; sensorCounts sends its events through it.
     */
    private ShadowSensorManager sensors;
    /**
     * Created fresh on each initAndActivate; every event from sensorCounts names this sensor.
     */
    private Sensor stepCounter;

    /**
     * Destroys the services PopHost created during the test, so the next test begins with none
     * running.
     */
    @After
    public void endProcess() {
        PopHost.stopServices();
    }

    /** The publisher's pop with the pedometer started and activated on a device with a step counter. */
    private void startPedometer(PopConfig.PopMode popMode) {
        // Resets the SDK singletons, initialises the benefit SDK with the given pop mode and waits
        // up to ten seconds for the session key.
        PopHost.startPublisher(popMode);
        // Granted before activation; without it the pedometer answers "permission", as the first
        // test shows.
        shadowOf(PopHost.app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // The pop itself is activated and shown before the pedometer; that helper waits up to ten
        // seconds for the floating icon.
        PopOverlayTest.activate();
        // Exactly one answer is expected, and it must already be there when activate returns: no
        // answer, a second answer or any other answer fails here.
        assertEquals(List.of("success"), initAndActivate());
        // Later tests index milestones 0 to 3 and expect four progress views, so the loaded list
        // must hold exactly four before they go on.
        assertTrue(idleUntil(() -> BuzzAdPopPedometer.getMilestones().size() == 4, 5));
    }

    /** The publisher's calls: BuzzAdPopPedometer.init, then activate; the listener's answers. */
    private List<String> initAndActivate() {
        sensors = shadowOf((SensorManager) PopHost.app.getSystemService(Context.SENSOR_SERVICE));
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // The step counter is registered before init and activate run, so it already exists when
        // the pedometer is started.
        sensors.addSensor(stepCounter);
        BuzzAdPopPedometer.init(PopHost.app, PopHost.POP_UNIT);
        // Collects the listener's answers in the order they arrive; callers read it right after
        // activate returns.
        List<String> activation = new ArrayList<>();
        BuzzAdPopPedometer.activate(new BuzzAdPopPedometer.OnActivationListener() {
            @Override
            public void onPermissionNotReady() {
                activation.add("permission");
            }

            @Override
            public void onSensorError() {
                activation.add("sensor");
            }

            @Override
            public void onSuccess() {
                activation.add("success");
            }
        });
        return activation;
    }

    @Test
    public void withoutTheActivityPermissionThePedometerDoesNotStart() {
        PopHost.startPublisher(PopConfig.PopMode.DEFAULT);
        // Without the permission grant that startPedometer adds, the single answer is
        // "permission".
        assertEquals(List.of("permission"), initAndActivate());
        assertFalse(BuzzAdPopPedometer.isActivated());
    }

    /** The step counter reports its count since boot. */
    private void sensorCounts(long count) {
        // The value is a cumulative count since boot, so the pedometer's steps are the difference
        // between readings: 5000 followed by 6200 gives 1200.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(stepCounter)
                .setValues(new float[] {count}).setTimestamp(System.nanoTime()).build());
        // The condition is never true, so this only runs the main looper and background work for
        // one second of real time while the event is handled.
        idleUntil(() -> false, 1);
    }

    @Test
    public void stepsFromTheSensorReachTheFirstMilestoneAndShowInTheNotification() {
        startPedometer(PopConfig.PopMode.DEFAULT);
        sensorCounts(5000);
        sensorCounts(6200);

        // 6200 - 5000 = 1200 steps.
        assertEquals(1200, BuzzAdPopPedometer.getStepCount());
        // 1200 steps pass the 1000-step milestone, which is now rewardable, while 3000 becomes the
        // next target.
        assertEquals(1000, BuzzAdPopPedometer.getRewardableMilestone().getStep());
        assertEquals(3000, BuzzAdPopPedometer.getTargetMilestone().getStep());
        NotificationManager notifications = (NotificationManager) PopHost.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the first posted notification's title extra (Notification.EXTRA_TITLE); it has to
        // include today's count.
        String title = shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title");
        assertTrue(title, title.contains("1200"));
    }

    /** The pop feed, opened as the publisher's showFeed does, with the pedometer screen from its toolbar. */
    private PedometerFragment openPedometerScreen() {
        BuzzAdPop.getInstance().showFeed();
        // showFeed only starts the activity, so the test waits up to five seconds for its start
        // intent and then builds it itself.
        assertTrue(idleUntil(() -> shadowOf(PopHost.app).peekNextStartedActivity() != null, 5));
        PopContentActivity feed = PopHost.launchNext(PopContentActivity.class).get();
        // The right-hand menu layout wraps its items in one container; item 0 is the pedometer
        // entry.
        ViewGroup menu = (ViewGroup) ((ViewGroup) PopHost.view(feed, "toolbarRightMenuLayout")).getChildAt(0);
        menu.getChildAt(0).performClick();
        // One second of idling lets the fragment transaction from the click complete.
        idleUntil(() -> false, 1);
        Fragment top = feed.getSupportFragmentManager().findFragmentById(R.id.feedContainer);
        assertTrue(String.valueOf(top), top instanceof PedometerFragment);
        return (PedometerFragment) top;
    }

    private static List<PedometerProgressView> progressViews(PedometerFragment screen) {
        // Children are collected in layout order, and each is cast, so any other view type placed
        // there throws ClassCastException. Index 0 is the 1000-step milestone and index 1 the
        // 3000-step one.
        ViewGroup layout = screen.getView().findViewById(R.id.layoutPedometerProgress);
        List<PedometerProgressView> views = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) views.add((PedometerProgressView) layout.getChildAt(i));
        return views;
    }

    private static String sheetTitle(PedometerFragment screen) {
        // Finds the reward sheet by its tag; if no sheet was shown the lookup returns null and the
        // next line throws.
        Fragment sheet = screen.requireActivity().getSupportFragmentManager().findFragmentByTag(PedometerRewardBottomSheet.Companion.getTAG());
        return ((TextView) sheet.getView().findViewById(R.id.textPedometerRewardTitle)).getText().toString();
    }

    @Test
    public void aReachedMilestoneIsRewardedFromThePedometerScreen() {
        startPedometer(PopConfig.PopMode.DEFAULT);
        // A baseline of 100, then 1300, gives 1200 steps: enough for the first milestone only.
        sensorCounts(100);
        sensorCounts(1300);
        PedometerFragment screen = openPedometerScreen();
        List<PedometerProgressView> milestones = progressViews(screen);
        assertEquals(4, milestones.size());
        assertEquals(PedometerProgressView.ProgressState.REWARD_AVAILABLE, milestones.get(0).getState());

        // The click asks for the reward; the view turns COMPLETED once the answer arrives, within
        // five seconds.
        milestones.get(0).performClick();
        assertTrue(idleUntil(() -> milestones.get(0).getState() == PedometerProgressView.ProgressState.COMPLETED, 5));
        assertEquals(PopHost.app.getString(R.string.pop_pedometer_dialog_success), sheetTitle(screen));
        assertTrue(BuzzAdPopPedometer.getMilestones().get(0).getRewarded());
        // With the 1000-step reward paid and 3000 not yet reached, no milestone is left to reward.
        assertNull(BuzzAdPopPedometer.getRewardableMilestone());

        // The screen's switch turned off stops the pedometer.
        screen.getView().findViewById(R.id.switchPedometer).performClick();
        assertFalse(BuzzAdPopPedometer.isActivated());
    }

    @Test
    public void aMilestoneRewardedYesterdayIsOpenAgainAtTheNextDaysFirstStart() throws InterruptedException {
        startPedometer(PopConfig.PopMode.DEFAULT);
        sensorCounts(100);
        // 3200 - 100 = 3100 steps, past the second milestone at 3000.
        sensorCounts(3200);
        // the second milestone's reward, asked as the pedometer screen does (the stand-in server pays this user the first
        // one today in aReachedMilestoneIsRewardedFromThePedometerScreen, and each milestone once a day)
        BuzzAdPopPedometer.requestReward(BuzzAdPopPedometer.getMilestones().get(1), new BuzzPedometer.OnRewardResponseListener() {
            @Override
            public void onSuccess(Milestone milestone) {
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onPending() {
            }
        });
        // The listener does nothing, so the test polls the milestone's rewarded flag instead.
        assertTrue(idleUntil(() -> BuzzAdPopPedometer.getMilestones().get(1).getRewarded(), 5));
        // the night passes: what is stored is yesterday's; the app starts again and loads the milestones before any step
        SharedPreferences stored = PopHost.app.getSharedPreferences("com.zenvitec.pedometer", Context.MODE_PRIVATE);
        // Moves the stored day back by one in its ISO form, as LocalDate parses and prints it;
        // commit writes synchronously, so the restarted process reads the changed value. It fails
        // if no "today" was stored.
        stored.edit().putString("today", LocalDate.parse(stored.getString("today", null)).minusDays(1).toString()).commit();
        PopHost.startPublisher(PopConfig.PopMode.DEFAULT);
        // The answers are not checked here; only what the milestones show after the restart
        // matters.
        initAndActivate();
        // the server's answer, awaited with the main thread held, where a step or a screen could start the day first
        for (int i = 0; i < 100 && BuzzAdPopPedometer.getMilestones().get(1).getReached(); i++) Thread.sleep(50);
        // Then lets the posted main-thread work run, so the assertions see the settled state.
        idleUntil(() -> false, 1);

        assertFalse(BuzzAdPopPedometer.getMilestones().get(1).getReached());
        assertFalse(BuzzAdPopPedometer.getMilestones().get(1).getRewarded());
    }

    @Test
    public void aMilestoneNotYetReachedShowsTheStepsLeftAndAsksForNoReward() {
        startPedometer(PopConfig.PopMode.DEFAULT);
        // 1300 - 100 = 1200 steps, short of the 3000-step milestone.
        sensorCounts(100);
        sensorCounts(1300);
        PedometerFragment screen = openPedometerScreen();
        PedometerProgressView second = progressViews(screen).get(1);
        assertEquals(PedometerProgressView.ProgressState.IN_PROGRESS, second.getState());

        second.performClick();
        idleUntil(() -> false, 1);
        assertEquals(PopHost.app.getString(R.string.pop_pedometer_dialog_todo), sheetTitle(screen));
        assertFalse(BuzzAdPopPedometer.getMilestones().get(1).getRewarded());
    }

    @Test
    public void thePedometerPopsHeaderLeadsToTheStepHistoryChart() {
        // In PEDOMETER_POP mode the pop feed's header shows today's steps instead of the default
        // header.
        startPedometer(PopConfig.PopMode.PEDOMETER_POP);
        sensorCounts(100);
        sensorCounts(1300);
        PopContentActivity feed = PopHost.launchNext(PopContentActivity.class, BuzzAdPop.getInstance()::showFeed).get();
        // the pedometer pop's feed header: today's steps, and the history behind them
        TextView steps = PopHost.view(feed, "textStepCount");
        // 1300 - 100 steps.
        assertEquals("1200", steps.getText().toString());
        PopHost.view(feed, "layoutSteps").performClick();
        idleUntil(() -> false, 1);

        Fragment top = feed.getSupportFragmentManager().findFragmentById(R.id.feedContainer);
        assertTrue(String.valueOf(top), top instanceof PedometerHistoryFragment);
        BarChartView week = top.getView().findViewById(R.id.barChartWeek);
        // The chart's data arrives asynchronously; seven entries, one per day.
        assertTrue(idleUntil(() -> week.getData().size() == 7, 5));
        // The last entry, index 6, holds 1200, the same as today's count in the header.
        assertEquals(Long.valueOf(1200), week.getData().get(6));
    }

    @Test
    public void thePopFeedsToolbarOffersPedometerPottoRouletteAndSettings() {
        startPedometer(PopConfig.PopMode.DEFAULT);
        // the user opened the app's feed once: it set up the roulette game with the user's profile
        PopHost.launchNext(FeedFullscreenActivity.class, () -> new BuzzAdFeed.Builder()
                .feedConfig(new FeedConfig.Builder(PopHost.FEED_UNIT).build()).build().show(PopHost.app));

        PopContentActivity feed = PopHost.launchNext(PopContentActivity.class, BuzzAdPop.getInstance()::showFeed).get();
        ViewGroup menu = (ViewGroup) ((ViewGroup) PopHost.view(feed, "toolbarRightMenuLayout")).getChildAt(0);
        // Four toolbar items; the fourth, index 3, opens the settings screen.
        assertEquals(4, menu.getChildCount());
        menu.getChildAt(3).performClick();
        idleUntil(() -> false, 1);
        assertTrue(feed.getSupportFragmentManager().findFragmentById(R.id.feedContainer) instanceof SettingsFragment);
    }
}
