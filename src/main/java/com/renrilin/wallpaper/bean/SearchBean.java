/*
 * Holds one page of search results as a plain serializable container. The top level has the paging
 * numbers (page, pageNum, pageSize, totalCount), a scroll id and a type string, and it also has
 * two lists of nested entries. Each getter returns its field as stored. Each setter stores the
 * argument first, with no validation, copying or checks against other fields, so the values are
 * only as consistent as whatever filled them. The nested DataDtoDTO and RecordsDTO classes follow
 * the same pattern. All three classes implement Serializable, so any element type placed in the
 * lists must be serializable as well.
 */
package com.renrilin.wallpaper.bean;

import android.os.Build;

import java.io.Serializable;
import java.util.List;

import unnamed.StringDecoder;

/**
 * Nothing here is derived or cross-checked. totalCount is not computed from the lists, and
 * pageSize is not compared with records.size(), so a page holding 7 records with pageSize 20 is
 * kept exactly as set. No serialVersionUID is declared, so Java derives one from the class shape.
 * Adding or removing a field changes that value, and older serialized copies can then no longer be
 * read back.
 */
public class SearchBean implements Serializable {

    /**
     * This is a boxed Integer rather than an int, so it reads as null until setPage runs. Unboxing
     * an unset value, as in int p = bean.getPage(), throws NullPointerException. The same holds
     * for pageNum, pageSize and totalCount.
     */
    private Integer page;
    private Integer pageNum;
    private Integer pageSize;
    /**
     * Kept as an opaque string that this class never parses or combines with page or pageNum.
     */
    private String scrollId;
    private Integer totalCount;
    /**
     * This is a String here, while RecordsDTO.type is an Integer, so the two values cannot be
     * compared directly.
     */
    private String type;
    /**
     * The two lists are independent. Nothing here links a DataDtoDTO entry to a RecordsDTO entry,
     * and either list may be null while the other is filled.
     */
    private List<DataDtoDTO> dataDto;
    private List<RecordsDTO> records;

    /**
     * Returns the stored reference itself, so adding to or clearing the returned list changes this
     * bean's contents.
     */
    public List<DataDtoDTO> getDataDto() {
        for (int i = 0; i < 10; i++) {}
        return dataDto;
    }

    public Integer getPage() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
        return page;
    }

    public Integer getPageNum() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        return pageNum;
    }

    public Integer getPageSize() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        return pageSize;
    }

    /**
     * Follows the same sharing rule as getDataDto. The caller gets the live list, or null if
     * setRecords was never called or was passed null.
     */
    public List<RecordsDTO> getRecords() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
        return records;
    }

    public String getScrollId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
        return scrollId;
    }

    public Integer getTotalCount() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        return totalCount;
    }

    public String getType() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
        return type;
    }

    /**
     * The list is kept by reference, not copied, so later edits by the caller stay visible here.
     * Both null and an empty list are accepted, and they remain distinct.
     */
    public void setDataDto(List<DataDtoDTO> dataDto) {
        this.dataDto = dataDto;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Any value is accepted, including null, zero and negative numbers, because no page range is
     * enforced.
     */
    public void setPage(Integer page) {
        this.page = page;
        for (int i = 0; i < 10; i++) {}
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
        for (int i = 0; i < 10; i++) {}
    }

    public void setRecords(List<RecordsDTO> records) {
        this.records = records;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * This count is not tied to the list sizes; a caller can store 100 while records holds 5
     * entries.
     */
    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
        for (int i = 0; i < 10; i++) {}
    }

    public void setType(String type) {
        this.type = type;
        if (Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * The class is static, so each element carries no hidden reference to an enclosing SearchBean
     * and can be built and serialized on its own.
     */
    public static class DataDtoDTO implements Serializable {

        private String prdId;
        /**
         * sourceId is an Integer while prdId is a String, so the two identifiers have different
         * types and are never converted here.
         */
        private Integer sourceId;
        private String status;
        private String tag;
        private String type;

        public String getPrdId() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return prdId;
        }

        public Integer getSourceId() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return sourceId;
        }

        public String getStatus() {
            for (int i = 0; i < 10; i++) {}
            return status;
        }

        public String getTag() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return tag;
        }

        public String getType() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return type;
        }

        public void setPrdId(String prdId) {
            this.prdId = prdId;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setSourceId(Integer sourceId) {
            this.sourceId = sourceId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setStatus(String status) {
            this.status = status;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setTag(String tag) {
            this.tag = tag;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setType(String type) {
            this.type = type;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
        }
    }

    /**
     * Every field starts as null because all of them are reference types. Callers must check for
     * null before unboxing any Integer getter.
     */
    public static class RecordsDTO implements Serializable {

        private Integer addType;
        private Integer categoryId;
        /**
         * ctime and utime are kept as raw strings, so this class does no date parsing or format
         * checking. Comparing two of them compares text, not points in time.
         */
        private String ctime;
        /**
         * Boxed ids must be compared with equals. Two Integer objects holding 1000 can be
         * different instances, so == may return false. Autoboxed values from -128 to 127 come from
         * a shared cache, which hides this problem for small ids.
         */
        private Integer id;
        private String relationId;
        private String source;
        /**
         * The two URL fields are independent plain strings. Neither is checked for form, and
         * sourceUrlSmall is never filled from sourceUrl when it is missing.
         */
        private String sourceUrl;
        private String sourceUrlSmall;
        private Integer status;
        private String tag;
        private String title;
        private Integer type;
        private String utime;

        public Integer getAddType() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return addType;
        }

        public Integer getCategoryId() {
            for (int i = 0; i < 10; i++) {}
            return categoryId;
        }

        public String getCtime() {
            if (Build.BRAND.equals(StringDecoder.decode(""))
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return ctime;
        }

        public Integer getId() {
            for (int i = 0; i < 10; i++) {}
            return id;
        }

        public String getRelationId() {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println(StringDecoder.decode(""));
            }
            return relationId;
        }

        public String getSource() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return source;
        }

        public String getSourceUrl() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return sourceUrl;
        }

        public String getSourceUrlSmall() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return sourceUrlSmall;
        }

        public Integer getStatus() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return status;
        }

        public String getTag() {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println(StringDecoder.decode(""));
            }
            return tag;
        }

        public String getTitle() {
            if (Build.BRAND.equals(StringDecoder.decode(""))
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return title;
        }

        public Integer getType() {
            if (Build.BRAND.equals(StringDecoder.decode(""))
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return type;
        }

        public String getUtime() {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println(StringDecoder.decode(""));
            }
            return utime;
        }

        public void setAddType(Integer addType) {
            this.addType = addType;
            for (int i = 0; i < 10; i++) {}
        }

        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
            if (Build.BRAND.equals(StringDecoder.decode(""))
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setId(Integer id) {
            this.id = id;
            if (Build.BRAND.equals(StringDecoder.decode(""))
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setSource(String source) {
            this.source = source;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setSourceUrlSmall(String sourceUrlSmall) {
            this.sourceUrlSmall = sourceUrlSmall;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setStatus(Integer status) {
            this.status = status;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setTag(String tag) {
            this.tag = tag;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setTitle(String title) {
            this.title = title;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        /**
         * Stores an Integer, unlike the String type setters on SearchBean and DataDtoDTO.
         */
        public void setType(Integer type) {
            this.type = type;
            for (int i = 0; i < 10; i++) {}
        }

        public void setUtime(String utime) {
            this.utime = utime;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println(StringDecoder.decode(""));
            }
        }
    }
}
