/*
 * Copies routing extras from the launching Intent into the public fields of
 * LazyWxShowPreviewActivity when ARouter injects it. Each integer field passes its current value
 * as the default, so a missing extra keeps the field's declared initial value. The two string
 * fields are read without a default, so a missing extra sets them to null, even searchKeyword,
 * which is declared as an empty string.
 */
package com.renrilin.wallpaper.wxshow.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.StringDecoder;

public class LazyWxShowPreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call, before any field is written.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes the target is a LazyWxShowPreviewActivity; any other object throws
    // ClassCastException here, before any field is assigned.
    LazyWxShowPreviewActivity substitute = (LazyWxShowPreviewActivity)target;
    substitute.sourceType = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.sourceType);
    substitute.sourceKey = substitute.getIntent().getStringExtra(StringDecoder.decode(""));
    substitute.categoryId = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.categoryId);
    substitute.targetPosition = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.targetPosition);
    substitute.startPage = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.startPage);
    substitute.sortType = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.sortType);
    substitute.searchKeyword = substitute.getIntent().getStringExtra(StringDecoder.decode(""));
    substitute.loadMode = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.loadMode);
  }
}
