/*
 * Runs the Pop floating icon as a foreground service whose subclasses supply the notification.
 * onCreate loads the data store and unit ID, starts the restart scheduler and subscribes to
 * notification refresh events. Each onStartCommand checks unit ID, PopConfig and overlay
 * permission, enters the foreground, lazily builds the hover controller and unlock receiver, then
 * shows the Pop; failures go through stopPopService, which disables Pop opt-in and stops the
 * service. onDestroy releases the controller, unregisters the receiver and disposes the
 * subscriptions.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Log;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.config.UnitConfig;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceOnStartCommandEvent;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowNotification;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.popicon.PopHoverViewController;
import com.zenvitec.buzzad.benefit.pop.popicon.SidePosition;
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams;
import com.zenvitec.buzzad.benefit.pop.receiver.PopNotificationReceiver;
import com.zenvitec.buzzad.benefit.pop.scheduler.RestartPeriodicScheduler;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.lib.rxbus.RxBus;

import io.mattcarroll.hover.HoverView;
import io.mattcarroll.hover.SideDock;
import io.mattcarroll.hover.window.InWindowDragger;
import io.mattcarroll.hover.window.WindowViewController;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

public abstract class PopControlService extends Service {

  public static final String TAG = "PopControlService";
  /**
   * Intent extra key under which callers pass a PopParams Parcelable; initPopParams ignores values
   * of other types.
   */
  public static final String EXTRA_POP_PARAMS = "com.zenvitec.buzzad.benefit.pop.PopControlService.POP";

  public PopReceiver popReceiver;

  public static final String NOTIFICATION_CHANNEL_ID = "BuzzAdBenefitPop";
  public static final String NOTIFICATION_CHANNEL_NAME = "BuzzAdBenefitPop";

  /**
   * Resolved once in initialize; getUnitId may return null, which isServiceNotReady treats as not
   * ready.
   */
  private String unitId = "";
  private DataStore dataStore;
  private PopHoverViewController hoverViewController;
  private RestartPeriodicScheduler restartScheduler;
  /**
   * Read from the start intent and handed to the hover controller when it is built.
   */
  private PopParams popParams = null;
  /**
   * Set on every onStartCommand, including failed ones; onTaskRemoved uses it to decide whether to
   * restart the service.
   */
  private Boolean serviceStarted = false;
  private final CompositeDisposable disposables = new CompositeDisposable();


  private void subscribeToShowNotification() {
    Disposable disposable = RxBus.INSTANCE
        .register(PopControlServiceShowNotification.class)
        .subscribe(this::onShowNotification, PopControlService::logThrowable,
            Functions.EMPTY_ACTION, Functions.emptyConsumer());
    disposables.add(disposable);
  }

  /**
   * Rebuilds the notification from the current PopConfig and reposts it under the same ID,
   * replacing the foreground notification's content.
   */
  public void onShowNotification(PopControlServiceShowNotification event) throws Exception {
    notifyForegroundNotification(getPopConfig(unitId).getPopNotificationConfig(this));
  }

  public static void logThrowable(Throwable throwable) throws Exception {
    BuzzLog.e(TAG, throwable);
  }

  // Enters the foreground with a placeholder notification so that the service may stop itself
  public void startForegroundService() {
    NotificationCompat.Builder builder;
    // Channels exist only from Android O; earlier versions build without a channel ID.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createNotificationChannelIfNeeded();
      builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
    } else {
      builder = new NotificationCompat.Builder(this, (String) null);
    }

    builder.setContentTitle("");
    builder.setContentText("");

    builder.setPriority(NotificationCompat.PRIORITY_LOW);
    builder.setShowWhen(false);
    // Uses the default ID 5000, the same one PopNotificationConfig.Builder starts with, so a real
    // notification left at the default ID replaces this one.
    startForeground(PopNotificationConfig.DEFAULT_NOTIFICATION_ID, builder.build());
  }


  /**
   * Registers for ACTION_USER_PRESENT only, so the returned PopReceiver runs each time the device
   * is unlocked; the caller must unregister it.
   */
  public PopReceiver registerPopReceiver(String unitId) {
    PopReceiver receiver = new PopReceiver(this, unitId);
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_USER_PRESENT);
    registerReceiver(receiver, filter);
    return receiver;
  }

  @Override
  public IBinder onBind(final Intent intent) {
    return null;
  }

  /**
   * Checks stop at the first failure and log its reason; true means the Pop must not run. Example:
   * a null or empty unitId returns true without consulting PopConfig or the permission.
   */
  public boolean isServiceNotReady(String unitId) {
    if (unitId == null || unitId.isEmpty()) {
      Log.e(TAG, "isServiceNotReady() unitId is empty");
      return true;
    }

    PopConfig popConfig = getPopConfig(unitId);
    if (popConfig == null) {
      Log.e(TAG, "isServiceNotReady() invalid popConfig");
      return true;
    }

    if (!hasOverlayPermission()) {
      Log.e(TAG, "isServiceNotReady() permission has not granted");
      return true;
    }

    return false;
  }

  public void createNotificationChannelIfNeeded() {
    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // Check for existing channel
    if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
      int importance = NotificationManager.IMPORTANCE_LOW;

      NotificationChannel channel = new NotificationChannel(
          NOTIFICATION_CHANNEL_ID,
          NOTIFICATION_CHANNEL_NAME,
          importance);

      channel.setShowBadge(false);
      notificationManager.createNotificationChannel(channel);
    }
  }

  /**
   * May return null when no PopConfig is registered for unitId, which isServiceNotReady reports as
   * not ready.
   */
  public PopConfig getPopConfig(String unitId) {
    return BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, PopConfig.class);
  }

  /**
   * Lazily creates the scheduler, then starts it with the application context on every call.
   */
  public void startRestartScheduler() {
    if (restartScheduler == null) {
      restartScheduler = new RestartPeriodicScheduler();
    }
    restartScheduler.start(getApplicationContext());
  }

  @Override
  public void onCreate() {
    BuzzLog.d(TAG, "onCreate");
    super.onCreate();
    initialize();
  }

  /**
   * The data store must exist before any stopPopService call, which builds the opt-in manager from
   * it.
   */
  public void initialize() {
    dataStore = createPreferenceStore();
    unitId = getUnitId();
    startRestartScheduler();
    subscribeToShowNotification();
  }

  @Override
  public void onDestroy() {
    BuzzLog.d(TAG, "onDestroy");
    super.onDestroy();

    if (hoverViewController != null) {
      BuzzLog.d(TAG, "onDestroy hoverView.close()");
      hoverViewController.release();
      hoverViewController = null;
    }

    if (popReceiver != null) {
      unregisterReceiver(popReceiver);
    }
    disposeSubscriptions();
  }

  @Override
  public int onStartCommand(final Intent intent, final int flags, final int startId) {
    super.onStartCommand(intent, flags, startId);
    // Marked before the readiness check, so even a start that stops itself counts as started for
    // onTaskRemoved.
    serviceStarted = true;

    BuzzLog.d(TAG, "onStartCommand() flags = " + flags + ", startId = " + startId);

    if (isServiceNotReady(unitId)) {
      Log.e(TAG, "onStartCommand() service is not ready. fail to start service");
      // START_NOT_STICKY after stopping keeps the system from recreating a service that cannot
      // run.
      stopPopService();
      return Service.START_NOT_STICKY;
    }

    if (!startForegroundWithNotification(getPopConfig(unitId), unitId)) {
      Log.e(TAG, "onStartCommand() unable to start Pop foreground service");
      stopPopService();
      return Service.START_NOT_STICKY;
    }
    // Params must be read before the controller is built, since it receives them once; later
    // intents update the field but not an existing controller.
    initPopParams(intent);
    initHoverViewController();
    initPopReceiver();

    // A null intent arrives when the system restarts the sticky service; the controller and
    // receiver are still set up but nothing is shown.
    if (intent != null) {
      showPop(intent);
    } else {
      BuzzLog.w(TAG, "onStartCommand() Service restarted without intent. unable to showPop");
    }

    RxBus.INSTANCE.publish(new PopControlServiceOnStartCommandEvent());
    // START_STICKY asks the system to recreate the service after it is killed, delivering a null
    // intent.
    return Service.START_STICKY;
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);

    if (getUnitId() == null) return;

    Context context = getApplicationContext();

    // Restarts only when onStartCommand never ran on this instance; the service class to start
    // comes from PopConfig.
    if (!serviceStarted) {
      BuzzLog.d(TAG, "onTaskRemoved but service is not started");
      PopConfig config = getPopConfig(unitId);
      if (config == null) {
        BuzzLog.e(TAG, "Can't startPopControlService. PopConfig is invalid");
        return;
      }

      Intent restartServiceIntent = new Intent(context, config.getPopControlServiceClass());

      BuzzLog.e(TAG, "restartPopControlService!");
      // startForegroundService obliges the new service to call startForeground soon, which both
      // the success path of onStartCommand and stopPopService do.
      ContextCompat.startForegroundService(context, restartServiceIntent);
    } else {
      BuzzLog.d(TAG, "onTaskRemoved and service is started");
    }
  }

  /**
   * Re-checks readiness before showing and stops the service on failure; the intent argument is
   * not read.
   */
  public void showPop(final Intent intent) {
    if (isServiceNotReady(unitId)) {
      BuzzLog.e(TAG, "service is not ready. fail to show pop");
      stopPopService();
      return;
    }

    hoverViewController.showPop();
  }

  public String getUnitId() {
    UnitConfig unitConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(PopConfig.class);
    if (unitConfig != null) {
      return unitConfig.getUnitId();
    } else {
      return null;
    }
  }

  public PreferenceStore createPreferenceStore() {
    return new PreferenceStore(this, BuzzAdBenefitBase.getInstance().getCore().getAppId());
  }

  /**
   * Subclasses build the foreground notification; returning null makes onStartCommand stop the
   * service.
   */
  public abstract Notification buildForegroundNotification(String unitId, PopNotificationConfig popNotificationConfig);

  public BuzzAdPopTheme getPopTheme() {
    return BuzzAdPop.getInstance().getTheme();
  }

  /**
   * Starts the foreground under the config's notification ID and returns true, or returns false
   * without starting when no notification is built.
   */
  public boolean startForegroundWithNotification(PopConfig popConfig, String unitId) {
    PopNotificationConfig popNotificationConfig = popConfig.getPopNotificationConfig(this);
    Notification notification = buildForegroundNotification(unitId, popNotificationConfig);

    if (notification != null) {
      startForeground(popNotificationConfig.getNotificationId(), notification);
      return true;
    }

    return false;
  }

  private void notifyForegroundNotification(PopNotificationConfig popNotificationConfig) {
    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification = buildForegroundNotification(unitId, popNotificationConfig);
    notificationManager.notify(popNotificationConfig.getNotificationId(), notification);
  }

  public void initPopReceiver() {
    if (popReceiver == null) {
      popReceiver = registerPopReceiver(unitId);
    }

  }

  /**
   * Builds a broadcast to PopNotificationReceiver asking it to show the Pop and open the feed for
   * unitId; FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0 and this
   * action, and FLAG_IMMUTABLE stops holders of it from altering the extras.
   */
  public PendingIntent getPopPendingIntent(String unitId, Context context) {
    Intent intent = new Intent(context, PopNotificationReceiver.class);
    intent.setAction("com.zenvitec.buzzad.benefit.pop.receiver.PopNotificationReceiver.ACTION_SHOW_POP_AND_OPEN_FEED");
    intent.putExtra("com.zenvitec.buzzad.benefit.pop.receiver.PopNotificationReceiver.EXTRA_UNIT_ID", unitId);

    return PendingIntent.getBroadcast(this, 0, intent,
        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  /**
   * Publishes a false start event, turns Pop opt-in off in the data store, then enters and leaves
   * the foreground before stopSelf, so a start via startForegroundService that failed early still
   * meets the foreground requirement.
   */
  public void stopPopService() {
    RxBus.INSTANCE.publish(new PopControlServiceOnStartCommandEvent(false));
    BuzzAdPopOptInManager optInManager = new BuzzAdPopOptInManager(dataStore);
    optInManager.disablePop();

    startForegroundService();
    stopForeground(true);
    stopSelf();
  }

  public boolean hasOverlayPermission() {
    return OverlayPermissionUseCase.hasPermission(this);
  }

  /**
   * Builds the controller on the first start only; if the window manager is unavailable the
   * service is stopped instead.
   */
  public void initHoverViewController() {
    if (hoverViewController == null) {
      HoverView hoverView = buildHoverView(unitId);
      if (hoverView == null) {
        BuzzLog.e(TAG, "unable to build HoverView. unable to start Pop foreground service");
        stopPopService();
        return;
      }
      hoverViewController = new PopHoverViewController(getApplicationContext(), getPopConfig(unitId), popParams, getPopTheme(), false,
          hoverView);
    } else {
      BuzzLog.d(TAG, "popHoverViewController is already exist");
    }
  }

  public void initPopParams(Intent intent) {
    if (intent != null) {
      Parcelable parcelableExtra = intent.getParcelableExtra(EXTRA_POP_PARAMS);
      if (parcelableExtra instanceof PopParams) {
        popParams = (PopParams) parcelableExtra;
      }
    }
  }

  public HoverView buildHoverView(String unitId) {
    BuzzLog.d(TAG, "buildHoverView()");

    final PopConfig popConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, PopConfig.class);
    // Example: RIGHT with vertical percentage p becomes SidePosition(1, p); any other side gives 0
    // with the same p.
    final SidePosition initialSidePosition = popConfig.getInitialSidePosition();
    // side: 1 = right, 0 = left
    final SideDock.SidePosition dockPosition = new SideDock.SidePosition(
        SidePosition.Side.RIGHT.equals(initialSidePosition.getSide()) ? 1 : 0,
        initialSidePosition.getVerticalPercentage());
    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    if (windowManager == null) {
      BuzzLog.d(TAG, "buildHoverView() can't get Window Manager.");
      return null;
    }

    int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    WindowViewController windowViewController = new WindowViewController(windowManager);
    InWindowDragger dragger = new InWindowDragger(this, windowViewController, touchSlop);
    return new HoverView(this, dragger, windowViewController, dockPosition);
  }

  private void disposeSubscriptions() {
    disposables.dispose();
  }
}
