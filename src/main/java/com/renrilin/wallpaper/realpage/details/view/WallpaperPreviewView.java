/*
 * Shows a live time and date preview in two text views, formatting the current time with two
 * patterns and a Chinese-locale calendar. play() draws once and then schedules itself again one
 * second later through tick. pause() cancels that schedule, so the display updates only between a
 * play() call and a pause() call.
 */
package com.renrilin.wallpaper.realpage.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrilin.wallpaper.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.StringDecoder;

public class WallpaperPreviewView extends ConstraintLayout {

  public SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
  public SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecoder.decode(""));
  public Calendar calendar = Calendar.getInstance(Locale.CHINESE);
  public TextView timeText;
  public TextView dateText;
  /**
   * Held in one field so removeCallbacks can find the same Runnable that postDelayed queued.
   */
  public final Runnable tick = this::play;

  public WallpaperPreviewView(@NonNull Context context) {
    super(context);
    init(context);
  }

  public WallpaperPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public WallpaperPreviewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public final void init(Context context){
    inflate(context, R.layout.view_wallpaper_preview,this);
    timeText = findViewById(R.id.tv_preview_time);
    dateText = findViewById(R.id.tv_preview_date);
  }

  // 显示当前时间与日期，每秒刷新
  public void play() {
    calendar.setTimeInMillis(System.currentTimeMillis());
    timeText.setText(timeFormat.format(calendar.getTime()));
    dateText.setText(dateFormat.format(calendar.getTime()));
    // Clearing any queued tick first keeps at most one pending, even when play() is called several
    // times.
    removeCallbacks(tick);
    postDelayed(tick, 1000);
  }

  public void pause() {
    removeCallbacks(tick);
  }
}
