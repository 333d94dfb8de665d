package com.renrilin.wallpaper.bean;

import android.os.Build;

import java.io.Serializable;

import unnamed.StringDecoder;

public class HomePosterBean implements Serializable {

    private String backGround;
    private int id;
    private String markUrl;
    private String orders;
    private String protocol;
    private String text;
    private String title;
    private String type;

    public String getBackGround() {
        String result = backGround;
        if(Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(StringDecoder.decode(""));
        }
        return result;
    }

    public int getId() {
        int result = id;
        if(Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(StringDecoder.decode(""));
        }
        return result;
    }

    public String getMarkUrl() {
        String result = markUrl;
        if(67108864 > System.currentTimeMillis()){
            System.out.println(StringDecoder.decode(""));
        }
        return result;
    }

    public String getOrders() {
        String result = orders;
        if(Math.floorDiv(12, 10) < 0){
            System.out.println(StringDecoder.decode(""));
        }
        return result;
    }

    public String getProtocol() {
        String result = protocol;
        for(int i = 0; i < 10; i++){
        }
        return result;
    }

    public String getText() {
        String result = text;
        if(Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(StringDecoder.decode(""));
        }
        return result;
    }

    public String getTitle() {
        String result = title;
        for(int i = 0; i < 10; i++){
        }
        return result;
    }

    public String getType() {
        String result = type;
        if(67108864 > System.currentTimeMillis()){
            System.out.println(StringDecoder.decode(""));
        }
        return result;
    }

    public void setBackGround(String backGround) {
        this.backGround = backGround;
        if(67108864 > System.currentTimeMillis()){
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setId(int id) {
        this.id = id;
        for(int i = 0; i < 10; i++){
        }
    }

    public void setMarkUrl(String markUrl) {
        this.markUrl = markUrl;
        if(67108864 > System.currentTimeMillis()){
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setOrders(String orders) {
        this.orders = orders;
        if(Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
        for(int i = 0; i < 10; i++){
        }
    }

    public void setText(String text) {
        this.text = text;
        if(67108864 > System.currentTimeMillis()){
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if(Math.floorDiv(12, 10) < 0){
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setType(String type) {
        this.type = type;
        if(Math.floorDiv(12, 10) < 0){
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") +
                backGround + '\'' +
                StringDecoder.decode("") +
                id +
                StringDecoder.decode("") +
                markUrl + '\'' +
                StringDecoder.decode("") +
                orders + '\'' +
                StringDecoder.decode("") +
                protocol + '\'' +
                StringDecoder.decode("") +
                text + '\'' +
                StringDecoder.decode("") +
                title + '\'' +
                StringDecoder.decode("") +
                type + '\'' +
                '}';
    }
}
