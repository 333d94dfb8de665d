/*
 * Copies launch Intent extras into the matching @Autowired fields of LazyWallpaperActivity when
 * ARouter injection runs for that activity. Each field is read under a key from
 * StringDecoder.decode, using the getter that matches the field's type.
 */
package com.renrilin.wallpaper.realpage.details.view.real;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.StringDecoder;

public class LazyWallpaperActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes target is a LazyWallpaperActivity; passing any other object throws
    // ClassCastException.
    LazyWallpaperActivity substitute = (LazyWallpaperActivity)target;
    // Int and boolean reads pass the field's current value as the default, so an absent extra
    // leaves the initializer (for example -1) in place.
    substitute.sourceType = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.sourceType);
    // String reads take no default, so an absent extra sets the field to null. This replaces
    // initializers such as the empty listKey, wallpaperPath and extraUrl.
    substitute.wallpaperId = substitute.getIntent().getStringExtra(StringDecoder.decode(""));
    substitute.categoryId = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.categoryId);
    substitute.scrollPosition = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.scrollPosition);
    substitute.sourceFrom = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.sourceFrom);
    substitute.pageNum = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.pageNum);
    substitute.listKey = substitute.getIntent().getStringExtra(StringDecoder.decode(""));
    substitute.setTargetType = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.setTargetType);
    substitute.loadMode = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.loadMode);
    substitute.wallpaperPath = substitute.getIntent().getStringExtra(StringDecoder.decode(""));
    substitute.extraUrl = substitute.getIntent().getStringExtra(StringDecoder.decode(""));
    substitute.viewMode = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.viewMode);
    substitute.extraFlag = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.extraFlag);
    substitute.showSetCall = substitute.getIntent().getBooleanExtra(StringDecoder.decode(""), substitute.showSetCall);
  }
}
