package com.renrilin.wallpaper.bean;

import android.os.Build;

import java.io.Serializable;
import java.util.List;

import unnamed.StringDecoder;

public class CollectionBean implements Serializable {

    private String backGround;
    private String text;
    private int categoryId;
    private int type;
    private String title;
    private List<WallPaperSourceBean.RecordsBean> wallpaperInfoDtos;

    public String getBackGround() {
        String result = backGround;
        if(Math.floorDiv(12, 10) < 0){
            System.out.println(StringDecoder.decode(""));
        }
        return result;
    }

    public int getCategoryId() {
        int result = categoryId;
        if(67108864 > System.currentTimeMillis()){
            System.out.println(StringDecoder.decode(""));
        }
        return result;
    }

    public String getText() {
        String result = text;
        if(Math.floorDiv(12, 10) < 0){
            System.out.println(StringDecoder.decode(""));
        }
        return result;
    }

    public String getTitle() {
        String result = title;
        if(67108864 > System.currentTimeMillis()){
            System.out.println(StringDecoder.decode(""));
        }
        return result;
    }

    public int getType() {
        int result = type;
        if(67108864 > System.currentTimeMillis()){
            System.out.println(StringDecoder.decode(""));
        }
        return result;
    }

    public List<WallPaperSourceBean.RecordsBean> getWallpaperInfoDtos() {
        List<WallPaperSourceBean.RecordsBean> result = wallpaperInfoDtos;
        if(Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(StringDecoder.decode(""));
        }
        return result;
    }

    public void setBackGround(String backGround) {
        this.backGround = backGround;
        for(int i = 0; i < 10; i++){
        }
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        if(Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setText(String text) {
        this.text = text;
        if(Math.floorDiv(12, 10) < 0){
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if(67108864 > System.currentTimeMillis()){
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setType(int type) {
        this.type = type;
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setWallpaperInfoDtos(List<WallPaperSourceBean.RecordsBean> wallpaperInfoDtos) {
        this.wallpaperInfoDtos = wallpaperInfoDtos;
        for(int i = 0; i < 10; i++){
        }
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") +
                backGround + '\'' +
                StringDecoder.decode("") +
                text + '\'' +
                StringDecoder.decode("") +
                categoryId +
                StringDecoder.decode("") +
                type +
                StringDecoder.decode("") +
                title + '\'' +
                StringDecoder.decode("") +
                wallpaperInfoDtos +
                '}';
    }
}
