/*
 * Holds one category entry as a serializable value object. It has two identifiers (a String
 * categoryId and an int id), display text, an int type and a mutable selection flag. Getters
 * return the stored values, and setters overwrite them without checks. Because id, type and
 * isSelect are primitives, an unset bean reports 0, 0 and false, which cannot be told apart from
 * values that were explicitly set that way.
 */
package com.renrilin.wallpaper.bean;

import android.os.Build;

import java.io.Serializable;

import unnamed.StringDecoder;

public class WallPaperCategoryBean implements Serializable {

    /**
     * This id is separate from the int id, and this class never keeps the two in step.
     */
    private String categoryId;
    private String desc;
    private int id;
    private String name;
    private int type;
    /**
     * Defaults to false. Because it is instance state, it travels with a serialized copy of the
     * bean.
     */
    private boolean isSelect;

    public String getCategoryId() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        return categoryId;
    }

    public String getDesc() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        return desc;
    }

    public int getId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
        return id;
    }

    public String getName() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
        return name;
    }

    public int getType() {
        if (Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        return type;
    }

    public boolean isSelect() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        return isSelect;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setDesc(String desc) {
        this.desc = desc;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setId(int id) {
        this.id = id;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setName(String name) {
        this.name = name;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * The parameter is named select rather than isSelect, which lets the assignment leave out
     * this. Renaming the parameter to isSelect would shadow the field and turn the line into a
     * self-assignment that never changes the flag.
     */
    public void setSelect(boolean select) {
        isSelect = select;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setType(int type) {
        this.type = type;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }
}
