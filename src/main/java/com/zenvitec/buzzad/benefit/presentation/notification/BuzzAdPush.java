/*
 * Drives opt-in and opt-out of scheduled reward notifications through a lazily created singleton.
 * Its constructor pulls its fields from the dependency graph, and its themed dialogs lead from
 * privacy consent through a confirmation step to an hour picker. Registration stores the enabled
 * flag in a PushRepository, enqueues a unique NotificationWorker, and starts the push service and
 * its update work; unregistration undoes those steps and clears the flag. Each direct
 * WorkManagerImpl call uses the same unique work name built from the injected app id, which keeps
 * enqueue, cancel and the registration check in step. The repository is built on first use and
 * shared by every later call.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.zenvitec.adnadloader.outbrain.OutbrainActionClickListener;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.notification.R;
import com.zenvitec.buzzad.benefit.pop.potto.PottoDrawDismissClickListener;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedDialogClickListener;
import com.zenvitec.buzzad.benefit.presentation.notification.bi.PushEventTracker;
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.notification.service.PushServiceUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.dagger.base.qualifier.AppId;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class BuzzAdPush {
    /**
     * Shared instance, created on the first getInstance call and returned from then on.
     */
    public static BuzzAdPush instance;
    /**
     * Filled by injection and appended to the work name, so each app id gets its own unique
     * notification work.
     */
    @AppId
    public String appId;
    /**
     * Decides in registerWithDialog whether the consent UI must be shown before the register
     * dialogs.
     */
    public PrivacyPolicyManager privacyPolicyManager;
    /**
     * Registered with the Application in the constructor, so from then on it receives lifecycle
     * callbacks for the app's activities.
     */
    public LaunchActivityLifecycleObserver launchActivityLifecycleObserver;
    /**
     * Required: the constructor throws if injection leaves it null, and its push service class is
     * used to build pushServiceUseCase.
     */
    public PushConfig pushConfig;
    /**
     * Built lazily by getPushRepository; read it only through that method.
     */
    public PushRepository pushRepository = null;
    /**
     * Colours, logos and icon for the dialogs. They are read when each dialog is built, so
     * setTheme affects only later dialogs.
     */
    public BuzzAdPushTheme theme = BuzzAdPushTheme.getDefault();
    /**
     * Starts, stops and schedules updates for the push service class named in pushConfig.
     */
    public final PushServiceUseCase pushServiceUseCase;

    /**
     * Callback for the dialog flows. onCanceled is called when the activity is already finishing,
     * and onSuccess is called from confirm handlers such as UnregisterClickListener.
     */
    public interface OnRegisterListener {
        void onCanceled();
        void onSuccess();
    }

    /**
     * The first call runs the constructor, which injects fields and registers the lifecycle
     * observer, so the BuzzAdBenefit provider must already be in the injection map.
     */
    public static BuzzAdPush getInstance() {
        if (instance == null) {
            instance = new BuzzAdPush();
        }
        return instance;
    }

    public BuzzAdPush() {
        // Injection must come first: the null check and the service use case both read pushConfig,
        // and the observer registration reads launchActivityLifecycleObserver.
        Injection injection = Injection.INSTANCE;
        ((PushComponentProvider) injection.getProviderMap().get("BuzzAdBenefit")).getPushComponent().inject(this);
        if (this.pushConfig == null) {
            throw new IllegalStateException("PushConfig must be set before using BuzzAdPush");
        }
        this.pushServiceUseCase = new PushServiceUseCase(this.pushConfig.getPushServiceClass());
        // The push component's context is narrowed to its application context and cast to
        // Application, which is what allows activity lifecycle callbacks to be registered.
        Context applicationContext = ((PushComponentProvider) injection.getProviderMap().get("BuzzAdBenefit")).getPushComponent().context().getApplicationContext();
        ((Application) applicationContext).registerActivityLifecycleCallbacks(this.launchActivityLifecycleObserver);
    }

    // Enables the button only while at least one of the check boxes is checked.
    public static void updateButtonEnabled(BuzzAdPush push, List<? extends CheckBox> list, TextView textView) {
        // An empty list leaves this false, so with no hour options the button ends up disabled;
        // the loop stops at the first checked box.
        boolean anyChecked = false;
        for (CheckBox checkBox : list) {
            if (checkBox.isChecked()) {
                anyChecked = true;
                break;
            }
        }
        textView.setEnabled(anyChecked);
    }

    /**
     * Sends an explicit broadcast to PushNotificationReceiver in this app's own package, carrying
     * the reward amount i and the config, which travels as a Serializable extra.
     */
    public static void showRewardNotification(Context context, RewardNotificationConfig rewardNotificationConfig, int i) {
        Intent intent = new Intent(PushNotificationReceiver.ACTION_SHOW_REWARD_NOTIFICATION);
        intent.putExtra(PushNotificationReceiver.EXTRA_REWARD, i);
        intent.putExtra(PushNotificationReceiver.EXTRA_REWARD_NOTIFICATION_CONFIG, rewardNotificationConfig);
        intent.setComponent(new ComponentName(context.getPackageName(), PushNotificationReceiver.class.getName()));
        context.sendBroadcast(intent);
    }

    public final Dialog createDialog(Activity activity, View view) {
        Dialog dialog = new Dialog(activity, R.style.Theme_Zenvitec_PushAlertDialog);
        dialog.setContentView(view);
        // Not cancelable, so back presses and outside touches cannot close it; only the button
        // handlers dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    public final ColorStateList createTextColorStateList(Context context, Integer num) {
        int defaultConfirmColor;
        // A given colour resource id wins; null falls back to the theme's primary colour.
        if (num != null) {
            int intValue = num.intValue();
            defaultConfirmColor = ContextCompat.getColor(context, intValue);
        } else {
            defaultConfirmColor = this.theme.colorPrimary(context);
        }
        // ColorStateList uses the first state set that matches. The first entry pairs
        // bz_text_disabled with its state set, and the empty set matches any state, so it must
        // stay last; it supplies the chosen colour in every other case.
        return new ColorStateList(new int[][]{new int[]{-16842910}, new int[0]}, new int[]{ContextCompat.getColor(context, R.color.bz_text_disabled), defaultConfirmColor});
    }

    public final PushRepository getPushRepository(Context context) {
        // Created once and cached, so later calls ignore their context. Preferences are keyed by
        // the core's app id, not by the injected appId field.
        if (this.pushRepository == null) {
            this.pushRepository = new PushRepository(new PreferenceStore(context, BuzzAdBenefitBase.getInstance().getCore().getAppId()), new PushHourParser(context));
        }
        return this.pushRepository;
    }

    /**
     * Fixed prefix plus appId. enqueueWorker, cancelNotificationWork, isRegistered and unregister
     * all rely on getting the same name on every call.
     */
    public final String getWorkName() {
        StringBuilder sb = new StringBuilder();
        sb.append("com.zenvitec.buzzad.benefit.presentation.notification.work");
        sb.append(this.appId);
        return sb.toString();
    }

    public final void showHourSelectionDialog(Activity activity, OnRegisterListener onRegisterListener) {
        // A finishing activity gets no dialog; the listener is told the flow was canceled instead.
        if (activity.isFinishing()) {
            onRegisterListener.onCanceled();
            return;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2, null);
        ViewGroup checkboxLayout = (ViewGroup) view.findViewById(R.id.layoutNotiPlusCheckbox);
        AppCompatCheckBox allCheckBox = (AppCompatCheckBox) checkboxLayout.findViewById(R.id.checkboxNotiPlusAll);
        Integer colorConfirm = this.theme.getColorConfirm();
        // Uses the theme's confirm colour resource if one is set, otherwise the theme's primary
        // colour.
        int checkedColor = colorConfirm != null ? ContextCompat.getColor(activity, colorConfirm.intValue())
                : this.theme.colorPrimary(activity);
        // Unchecked boxes get the disabled colour. WILD_CARD matches every other state and must
        // stay last, because the first matching entry wins.
        int[][] states = {{-android.R.attr.state_checked}, StateSet.WILD_CARD};
        int[] colors = {ContextCompat.getColor(activity, R.color.bz_text_disabled), checkedColor};
        ColorStateList tintList = new ColorStateList(states, colors);
        androidx.core.widget.CompoundButtonCompat.setButtonTintList(allCheckBox, tintList);
        List<CheckBox> hourCheckBoxes = new ArrayList<>();
        PushHourParser parser = new PushHourParser(activity);
        List<Integer> hours = new ArrayList<>();
        // hours and hourCheckBoxes are filled in the same order, so index i in one list belongs to
        // index i in the other when the positive button reads them.
        List<Integer> pushHoursOption = getPushHoursOption(activity);
        for (int i = 0; i < pushHoursOption.size(); i++) {
            hours.add(pushHoursOption.get(i));
            AppCompatCheckBox hourCheckBox = (AppCompatCheckBox) activity.getLayoutInflater()
                    .inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2_checkbox, null);
            androidx.core.widget.CompoundButtonCompat.setButtonTintList(hourCheckBox, tintList);
            // The label is the option's hour value turned into display text by PushHourParser.
            hourCheckBox.setText(parser.convertHourToString(pushHoursOption.get(i).intValue()));
            checkboxLayout.addView(hourCheckBox);
            hourCheckBoxes.add(hourCheckBox);
        }
        // The dialog is created before the button listeners, so those handlers can hold it and
        // dismiss it.
        Dialog dialog = createDialog(activity, view);
        TextView positiveButton = (TextView) view.findViewById(R.id.positiveButton);
        TextView negativeButton = (TextView) view.findViewById(R.id.negativeButton);
        // Receives the parallel hour and check box lists, plus the activity, listener and dialog.
        positiveButton.setOnClickListener(new PushHoursClickListener(this, hours, hourCheckBoxes, activity, onRegisterListener, dialog));
        negativeButton.setOnClickListener(new OutbrainActionClickListener(onRegisterListener, dialog, 2));
        positiveButton.setTextColor(createTextColorStateList(activity, Integer.valueOf(this.theme.getColorConfirm())));
        negativeButton.setTextColor(createTextColorStateList(activity, Integer.valueOf(this.theme.getColorCancel())));
        dialog.show();
        // The "all" check box checks or unchecks every hour.
        allCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                boolean checked = allCheckBox.isChecked();
                for (CheckBox box : hourCheckBoxes) {
                    box.setChecked(checked);
                }
                // Runs after every toggle: checking all enables the positive button and unchecking
                // all disables it.
                updateButtonEnabled(BuzzAdPush.this, hourCheckBoxes, positiveButton);
            }
        });
        // The "all" check box follows whether every hour is checked.
        for (CheckBox hourCheckBox : hourCheckBoxes) {
            hourCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    // Unchecking any single hour therefore also unchecks the all box; the scan
                    // stops at the first unchecked hour.
                    boolean allChecked = true;
                    for (CheckBox box : hourCheckBoxes) {
                        if (!box.isChecked()) {
                            allChecked = false;
                            break;
                        }
                    }
                    allCheckBox.setChecked(allChecked);
                    updateButtonEnabled(BuzzAdPush.this, hourCheckBoxes, positiveButton);
                }
            });
        }
    }

    public final void showRegisterStep2(Activity activity, OnRegisterListener onRegisterListener, PushRepository pushRepository2) {
        // Checked here and again inside showHourSelectionDialog, because the fetch can finish
        // after the activity has started finishing.
        if (activity.isFinishing()) {
            onRegisterListener.onCanceled();
        } else if (pushRepository2.needToFetch()) {
            // Success and failure both open the hour dialog; after a failure it lists whatever
            // options the repository already holds.
            fetchPushHoursOptionIfNeeded(activity, new PushRepository.OnFetchResultListener() {
                @Override
                public final void onFetchFail() {
                    BuzzAdPush.this.showHourSelectionDialog(activity, onRegisterListener);
                }

                @Override
                public final void onFetchSuccess() {
                    BuzzAdPush.this.showHourSelectionDialog(activity, onRegisterListener);
                }
            });
        } else {
            showHourSelectionDialog(activity, onRegisterListener);
        }
    }

    public final void showRegisterDialog(Activity activity, Boolean bool, OnRegisterListener onRegisterListener) {
        // true shows the step 1 confirmation first; false goes straight to the hour step.
        if (bool) {
            // Fetched before the finishing check, and the same instance is handed to
            // RegisterClickListener.
            PushRepository repository = getPushRepository(activity);
            if (activity.isFinishing()) {
                onRegisterListener.onCanceled();
            } else {
                View view = activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog, null);
                // A custom register logo replaces imageViewLogo and hides notificationLayout; the
                // default logo keeps that layout and shows the reward icon instead.
                if (this.theme.getRegisterLogoImage() != BuzzAdPushTheme.DEFAULT_LOGO) {
                    ((ImageView) view.findViewById(R.id.imageViewLogo)).setImageResource(this.theme.getRegisterLogoImage());
                    view.findViewById(R.id.notificationLayout).setVisibility(View.GONE);
                } else {
                    ((ImageView) view.findViewById(R.id.rewardIcon)).setImageResource(this.theme.getRewardIcon());
                }
                TextView titleView = (TextView) view.findViewById(R.id.textViewTitle);
                TextView messageView = (TextView) view.findViewById(R.id.textViewMessage);
                titleView.setText(R.string.bz_notiplus_settings_dialog_register_step_1_title);
                messageView.setText(R.string.bz_notiplus_settings_dialog_register_step_1_message);
                Dialog dialog = createDialog(activity, view);
                TextView positiveButton = (TextView) view.findViewById(R.id.positiveButton);
                TextView negativeButton = (TextView) view.findViewById(R.id.negativeButton);
                // The positive button hands the activity, listener, repository and dialog to
                // RegisterClickListener.
                positiveButton.setOnClickListener(new RegisterClickListener(this, activity, onRegisterListener, repository, dialog));
                negativeButton.setOnClickListener(new FeedDialogClickListener(onRegisterListener, dialog, 1));
                positiveButton.setTextColor(createTextColorStateList(activity, Integer.valueOf(this.theme.getColorConfirm())));
                negativeButton.setTextColor(createTextColorStateList(activity, Integer.valueOf(this.theme.getColorCancel())));
                dialog.show();
            }
        } else {
            showRegisterStep2(activity, onRegisterListener, getPushRepository(activity));
        }
        // Runs after every branch, including the canceled one, so each start of the flow is
        // tracked once.
        new PushEventTracker().trackEvent(PushEventTracker.EventType.APP, PushEventTracker.EventName.SETTING_STARTED);
    }

    public final void enqueueWorker(Context context) {
        TimeUnit unit = TimeUnit.MINUTES;
        // One-off NotificationWorker request. REPLACE swaps out any pending work of the same
        // unique name, so repeat calls keep a single worker.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotificationWorker.class).build();
        WorkManagerImpl.getInstance(context).enqueueUniqueWork(getWorkName(), ExistingWorkPolicy.REPLACE, request);
    }

    public void cancelNotificationWork(Context context) {
        WorkManagerImpl.getInstance(context).cancelUniqueWork(getWorkName());
    }

    /**
     * Registered only when the first WorkInfo's state is ENQUEUED or RUNNING. A null or empty list, an
     * interrupt or a failed lookup all give false.
     */
    public boolean isRegistered(Context context) {
        boolean registered;
        try {
            // get() blocks until WorkManager returns the info list, and only the first entry's
            // state is looked at.
            List list = (List) WorkManagerImpl.getInstance(context).getWorkInfosForUniqueWork(getWorkName()).get();
            if (list == null || list.size() <= 0 || (!((WorkInfo) list.get(0)).getState().equals(WorkInfo.State.ENQUEUED) && !((WorkInfo) list.get(0)).getState().equals(WorkInfo.State.RUNNING))) {
                registered = false;
            } else {
                registered = true;
            }
            return registered;
        } catch (InterruptedException | ExecutionException e) {
            BuzzLog.e("BuzzAdPush", "Exception from isRegistered()", e);
            return false;
        }
    }

    public void register(Activity activity) {
        // Tracked before any state is changed.
        new PushEventTracker().trackEvent(PushEventTracker.EventType.APP, PushEventTracker.EventName.ENABLED);
        PushRepository pushRepository2 = getPushRepository(activity);
        // This stored flag is what registerWorkerIfNeeded later checks before re-arming the work
        // and the service.
        pushRepository2.setPushEnabled(true);
        enqueueWorker(activity);
        // The service starts only when the use case reports that it is needed, but the update work
        // is enqueued on every call.
        if (this.pushServiceUseCase.isServiceStartNeeded(activity)) {
            this.pushServiceUseCase.startService(activity);
        }
        this.pushServiceUseCase.enqueueServiceUpdateWork(activity);
        Calendar instance = Calendar.getInstance();
        // The completion message takes two values read from the current Calendar as its format
        // arguments.
        Toast.makeText(activity, activity.getString(R.string.bz_notiplus_register_complete, new Object[]{Integer.valueOf(instance.get(2) + 1), Integer.valueOf(instance.get(5))}), 0).show();
    }

    public void registerWithDialog(Activity activity, OnRegisterListener onRegisterListener) {
        // Defaults to showing the step 1 confirmation dialog.
        registerWithDialog(activity, true, onRegisterListener);
    }

    public void registerWorkerIfNeeded(Context context) {
        // Does nothing unless the stored flag is on. It repeats register's scheduling steps
        // without tracking or a toast, and REPLACE keeps a repeat call from adding a second
        // worker.
        if (getPushRepository(context).isPushEnabled()) {
            enqueueWorker(context);
            if (this.pushServiceUseCase.isServiceStartNeeded(context)) {
                this.pushServiceUseCase.startService(context);
            }
            this.pushServiceUseCase.enqueueServiceUpdateWork(context);
        }
    }

    public void unregister(Activity activity) {
        // Uses the same unique name as enqueueWorker, then reverses the rest of register: stop the
        // service, cancel its update work, and clear the stored flag.
        WorkManagerImpl.getInstance(activity).cancelUniqueWork(getWorkName());
        this.pushServiceUseCase.stopService(activity);
        this.pushServiceUseCase.cancelServiceUpdateWork(activity);
        getPushRepository(activity).setPushEnabled(false);
        Calendar instance = Calendar.getInstance();
        Toast.makeText(activity, activity.getString(R.string.bz_notiplus_unregister_complete, new Object[]{Integer.valueOf(instance.get(2) + 1), Integer.valueOf(instance.get(5))}), 0).show();
    }

    public void unregisterWithDialog(Activity activity, OnRegisterListener onRegisterListener) {
        View inflate = activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog, (ViewGroup) null);
        // Same logo rule as the register dialog, using the unregister logo.
        if (this.theme.getUnregisterLogoImage() != BuzzAdPushTheme.DEFAULT_LOGO) {
            View findViewById = inflate.findViewById(R.id.imageViewLogo);
            ((ImageView) findViewById).setImageResource(this.theme.getUnregisterLogoImage());
            inflate.findViewById(R.id.notificationLayout).setVisibility(View.GONE);
        } else {
            View findViewById2 = inflate.findViewById(R.id.rewardIcon);
            ((ImageView) findViewById2).setImageResource(this.theme.getRewardIcon());
        }
        View findViewById3 = inflate.findViewById(R.id.textViewTitle);
        TextView textView = (TextView) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.textViewMessage);
        TextView textView2 = (TextView) findViewById4;
        textView.setText(R.string.bz_notiplus_settings_dialog_unregister_title);
        textView2.setText(R.string.bz_notiplus_settings_dialog_unregister_message);
        Dialog createDialog = createDialog(activity, inflate);
        View findViewById5 = inflate.findViewById(R.id.positiveButton);
        TextView textView3 = (TextView) findViewById5;
        View findViewById6 = inflate.findViewById(R.id.negativeButton);
        TextView textView4 = (TextView) findViewById6;
        // The confirm and cancel labels are set here, while the register dialog keeps the layout's
        // labels.
        textView3.setText(R.string.bz_notiplus_settings_dialog_unregister_confrim);
        textView4.setText(R.string.bz_notiplus_settings_dialog_unregister_cancel);
        // Confirm runs UnregisterClickListener, which unregisters, reports success and dismisses
        // the dialog.
        textView3.setOnClickListener(new UnregisterClickListener(this, activity, onRegisterListener, createDialog));
        textView4.setOnClickListener(new PottoDrawDismissClickListener(onRegisterListener, createDialog, 1));
        textView3.setTextColor(createTextColorStateList(activity, Integer.valueOf(this.theme.getColorConfirm())));
        textView4.setTextColor(createTextColorStateList(activity, Integer.valueOf(this.theme.getColorCancel())));
        createDialog.show();
    }

    public void registerWithDialog(Activity activity, Boolean bool, OnRegisterListener onRegisterListener) {
        // Without consent, the consent UI comes first, and RegisterConsentListener keeps the same
        // activity, flag and listener.
        if (this.privacyPolicyManager.isConsentGranted()) {
            showRegisterDialog(activity, bool, onRegisterListener);
        } else {
            this.privacyPolicyManager.showConsentUI(activity, new RegisterConsentListener(this, activity, bool, onRegisterListener));
        }
    }

    public void fetchPushHoursOptionIfNeeded(Activity activity, PushRepository.OnFetchResultListener onFetchResultListener) {
        // Delegates to the repository, which gets the activity and reports the outcome through the
        // listener.
        getPushRepository(activity).fetchPushHoursOption(activity, onFetchResultListener);
    }

    public List<Integer> getPushHoursOption(Activity activity) {
        // Returns the repository's current hour options, which the hour dialog turns into one
        // check box each.
        return getPushRepository(activity).getPushHoursOption();
    }

    public void setPushHours(Activity activity, List<Integer> list) {
        // Stores the chosen hours through the shared repository.
        getPushRepository(activity).setPushHours(list);
    }

    public void setTheme(BuzzAdPushTheme buzzAdPushTheme) {
        // Only dialogs built after this call pick up the new theme.
        this.theme = buzzAdPushTheme;
    }
}
