package com.renrilin.wallpaper.realpage.details.view;

import android.content.Context;
import android.util.AttributeSet;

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
  }
}
