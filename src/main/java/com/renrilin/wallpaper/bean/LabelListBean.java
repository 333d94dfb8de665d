package com.renrilin.wallpaper.bean;

import android.os.Build;

import java.io.Serializable;

import unnamed.StringDecoder;

public class LabelListBean implements Serializable {
    private  String title;
    private boolean isSelect;

    public String getTitle() {
        String result = title;
        if(Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(StringDecoder.decode(""));
        }
        return result;
    }

    public boolean isSelect() {
        boolean result = isSelect;
        for(int i = 0; i < 10; i++){
        }
        return result;
    }

    public void setSelect(boolean select) {
        isSelect = select;
        if(Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if(Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(StringDecoder.decode(""));
        }
    }
}
