/*
 * Runs a four-step guide overlay that advances on a tap on the click area or by timers. showStep
 * cancels every pending task, shows one step layout, writes persistent flags and tracking events,
 * and schedules a hide task that later posts the next step. currentStep is static, so progress is
 * shared by every instance of the view. A tap on step 4 moves currentStep to 5, reports -1 to the
 * listener and removes the click listeners, which ends the guide. stepListener must be set before
 * showStep runs, since showStep calls it without a null check.
 */
package com.renrilin.wallpaper.realpage.details.view.real;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.databinding.ViewUserGuideRealBinding;
import com.renrilin.wallpaper.utils.MMVK;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.ConfigHelper;
import unnamed.EventTracker;
import unnamed.GuideTracker;
import unnamed.StringDecoder;
import unnamed.TaskScheduler;

public class LazyUserGuideView extends ConstraintLayout {
    public ViewUserGuideRealBinding binding;

    public StepListener stepListener;
    public interface StepListener {
        void onStep(int step);
    }

    public static int currentStep = 0;
    /**
     * Milliseconds a step stays visible before its hide task runs.
     */
    public int showDuration = 4000;
    /**
     * Pause in milliseconds between hiding a step and showing the next when there was no tap; an
     * untouched guide therefore moves one step every 4000 + 2000 = 6000 ms.
     */
    public int delayMillis = 2000;

    public boolean clicked = false;
    /**
     * Latest hide task, kept so resetGuide can cancel it.
     */
    public Runnable autoHideTask;

    /**
     * These step tasks are fixed instances, so cancel in resetGuide removes exactly the Runnable
     * that was posted.
     */
    public final Runnable step2Task = () -> showStep2();

    public final Runnable step3Task = () -> showStep3();

    public final Runnable step4Task = () -> showStep4();

    private void showStep2() {
        showStep(2);
    }

    private void showStep3() {
        showStep(3);
    }

    private void showStep4() {
        showStep(4);
    }

    /**
     * Every pending timer is cancelled before hiding, so a stale task cannot bring up another step
     * after a tap or a new showStep.
     */
    public final void resetGuide() {
        TaskScheduler.cancel(autoHideTask);
        TaskScheduler.cancel(step2Task);
        TaskScheduler.cancel(step3Task);
        TaskScheduler.cancel(step4Task);
        setVisibility(INVISIBLE);
        binding.clickArea.setVisibility(INVISIBLE);
    }

    public final Runnable createHideTask(Runnable nextStep) {
        // The task is stored in autoHideTask as well as returned, which lets the next resetGuide
        // cancel it.
        return autoHideTask = new Runnable() {
            @Override
            public void run() {
                setVisibility(INVISIBLE);
                // After a tap the next step is posted at once; otherwise it waits delayMillis.
                if (clicked) {
                    TaskScheduler.post(nextStep);
                } else {
                    TaskScheduler.postDelayed(nextStep, delayMillis);
                }
            }
        };
    }

    public final void showStep(int step) {
        currentStep = step;
        // Resetting clears the previous step's timers, so only the step shown here is scheduled.
        resetGuide();

        if (step == 1) {
            binding.layoutStep1.setVisibility(VISIBLE);
            binding.layoutStep2.setVisibility(GONE);
            binding.layoutStep3.setVisibility(GONE);
            binding.layoutStep4.setVisibility(GONE);

            MMVK.INSTANCE.putBoolean(StringDecoder.decode(""), true);
            MMVK.INSTANCE.putBoolean(StringDecoder.decode(""), true);
            ConfigHelper.putBoolean(StringDecoder.decode(""), true);
            EventTracker.track(StringDecoder.decode(""), false);

            // Each step schedules its own hide task, which leads on to the following step.
            TaskScheduler.postDelayed(createHideTask(step2Task), showDuration);
        } else if (step == 2) {
            binding.layoutStep1.setVisibility(GONE);
            binding.layoutStep2.setVisibility(VISIBLE);
            binding.layoutStep3.setVisibility(GONE);
            binding.layoutStep4.setVisibility(GONE);

            MMVK.INSTANCE.putBoolean(StringDecoder.decode(""), true);
            EventTracker.track(StringDecoder.decode(""), false);

            TaskScheduler.postDelayed(createHideTask(step3Task), showDuration);
        } else if (step == 3) {
            binding.layoutStep1.setVisibility(GONE);
            binding.layoutStep2.setVisibility(GONE);
            binding.layoutStep3.setVisibility(VISIBLE);
            binding.layoutStep4.setVisibility(GONE);

            MMVK.INSTANCE.putBoolean(StringDecoder.decode(""), true);
            EventTracker.track(StringDecoder.decode(""), false);

            TaskScheduler.postDelayed(createHideTask(step4Task), showDuration);
        } else if (step == 4) {
            // When this flag is already set the method returns after resetGuide, so the overlay
            // stays invisible, currentStep stays 4 and the listener is not told.
            if (MMVK.INSTANCE.getBoolean(StringDecoder.decode(""))) return;
            binding.layoutStep1.setVisibility(GONE);
            binding.layoutStep2.setVisibility(GONE);
            binding.layoutStep3.setVisibility(GONE);
            binding.layoutStep4.setVisibility(VISIBLE);

            MMVK.INSTANCE.putBoolean(StringDecoder.decode(""), true);
            MMVK.INSTANCE.putBoolean(StringDecoder.decode(""), true);
            EventTracker.track(StringDecoder.decode(""), false);
            MMVK.INSTANCE.putBoolean(StringDecoder.decode(""), true);
        }

        setVisibility(VISIBLE);
        binding.clickArea.setVisibility(VISIBLE);

        // This clears the tap flag, so the new step's hide task uses the delay unless another tap
        // sets it again.
        clicked = false;

        if (currentStep <= 4) stepListener.onStep(step);
    }

    @SensorsDataInstrumented
    private void onGuideClick(View view) {
        clicked = true;
        // Before step 4 a tap jumps straight to the next step, e.g. step 2 becomes 3, and showStep
        // cancels the step-2 timers.
        if (currentStep < 4) {
            showStep(currentStep + 1);
        } else if (currentStep == 4) {
            // Moving past 4 makes later taps match neither branch.
            currentStep++;
            if (stepListener != null) stepListener.onStep(-1);
            binding.getRoot().setVisibility(View.GONE);
            // Removing both listeners stops any further taps from reaching this handler.
            binding.getRoot().setOnClickListener(null);
            binding.clickArea.setOnClickListener(null);
            GuideTracker.track(4);
            EventTracker.track(StringDecoder.decode(""), true);
        }
        // The click is reported to Sensors Data after the guide has been updated.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void initView(Context context) {
        binding = ViewUserGuideRealBinding.bind(inflate(context, R.layout.view_user_guide_real, this));
        binding.clickArea.setOnClickListener(this::onGuideClick);
    }

    public LazyUserGuideView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LazyUserGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LazyUserGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


}
