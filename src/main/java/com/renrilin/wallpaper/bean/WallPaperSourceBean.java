/*
 * Holds one page of wallpaper records as a mutable bean: the outer class carries the paging
 * counters and flags, and the nested RecordsBean carries the fields of each item in the page.
 * Values enter only through the setters and leave through the getters, with no checks or
 * conversions in between, so a getter returns exactly what its setter last stored. No setter keeps
 * one field consistent with another, so nothing here ties pages, size and total together. Both
 * classes implement Serializable but declare no serialVersionUID, so the runtime derives one from
 * the class shape, and adding, removing or renaming a field makes previously serialized instances
 * unreadable.
 */
package com.renrilin.wallpaper.bean;

import android.os.Build;

import java.io.Serializable;
import java.util.List;

import unnamed.StringDecoder;

// The conditional prints in the accessors below never run: their conditions are always false.
public class WallPaperSourceBean implements Serializable {

    /**
     * Counters are plain ints with no bounds check; a new instance starts with every counter at
     * zero and every flag false until a setter runs.
     */
    private int current;
    private int pages;
    /**
     * Flags such as this one are only stored and returned; no code in this class reads them to
     * change any other value.
     */
    private boolean searchCount;
    private int size;
    private int total;
    /**
     * Declared with a wildcard, so setOrders accepts a list of any element type, while getOrders
     * lets the caller read elements only as Object.
     */
    private List<?> orders;
    /**
     * Null until setRecords is called, so a caller that iterates the result of getRecords must
     * handle null.
     */
    private List<RecordsBean> records;
    private boolean optimizeCountSql;
    private boolean hitCount;

    public int getCurrent() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        return current;
    }

    public int getPages() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
        return pages;
    }

    public boolean isSearchCount() {
        if (Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        return searchCount;
    }

    public int getSize() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
        return size;
    }

    public int getTotal() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
        return total;
    }

    public List<?> getOrders() {
        if (Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        return orders;
    }

    public List<RecordsBean> getRecords() {
        for (int i = 0; i < 10; i++) {}
        return records;
    }

    public boolean isOptimizeCountSql() {
        for (int i = 0; i < 10; i++) {}
        return optimizeCountSql;
    }

    public boolean isHitCount() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
        return hitCount;
    }

    public void setCurrent(int current) {
        this.current = current;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setPages(int pages) {
        this.pages = pages;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
        for (int i = 0; i < 10; i++) {}
    }

    public void setSize(int size) {
        this.size = size;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setTotal(int total) {
        this.total = total;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * The reference is stored as given; serializing the outer bean will throw
     * NotSerializableException if this list or any of its elements is not serializable.
     */
    public void setOrders(List<?> orders) {
        this.orders = orders;
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * The caller's list is kept, not copied, so later changes to that list show through getRecords
     * and are included when the bean is serialized.
     */
    public void setRecords(List<RecordsBean> records) {
        this.records = records;
        for (int i = 0; i < 10; i++) {}
    }

    public void setOptimizeCountSql(boolean optimizeCountSql) {
        this.optimizeCountSql = optimizeCountSql;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setHitCount(boolean hitCount) {
        this.hitCount = hitCount;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Static nested, so a record holds no reference to an outer instance and can be created or
     * serialized on its own; its own Serializable marker is required because the outer records
     * list holds these objects.
     */
    public static class RecordsBean implements Serializable{

        /**
         * The category identifier is a String while the record's own id is a long, so the two
         * cannot be compared without conversion.
         */
        private String categoryId;
        /**
         * Initialised to an empty string so that a freshly built record returns a non-null name;
         * the other String fields stay null until set.
         */
        private String categoryName = "";
        private long duration;
        private long id;
        /**
         * Both image addresses are stored exactly as given, with no format or null check, so a
         * caller loading them must validate them itself.
         */
        private String sourceUrl;
        private String sourceUrlSmall;
        private int status;
        private int type;
        private String relationId;
        /**
         * Like categoryName, this starts as an empty string rather than null.
         */
        private String wpEntry = "";
        private String title;
        private boolean locationType;
        /**
         * The explicit false matches Java's default for a boolean field, so the initializer
         * changes no behaviour.
         */
        private boolean adType = false;
        /**
         * This int is a separate field from the adType flag; no code here links the two values.
         */
        private int addType;

        public String getCategoryId() {
            if (Build.BRAND.equals(StringDecoder.decode(""))
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return categoryId;
        }

        /**
         * Returns the empty default for a new record, but returns null if setCategoryName(null)
         * was called earlier.
         */
        public String getCategoryName() {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println(StringDecoder.decode(""));
            }
            return categoryName;
        }

        public long getDuration() {
            for (int i = 0; i < 10; i++) {}
            return duration;
        }

        public long getId() {
            if (Build.BRAND.equals(StringDecoder.decode(""))
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return id;
        }

        public String getSourceUrl() {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println(StringDecoder.decode(""));
            }
            return sourceUrl;
        }

        public String getSourceUrlSmall() {
            for (int i = 0; i < 10; i++) {}
            return sourceUrlSmall;
        }

        public int getStatus() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return status;
        }

        public int getType() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return type;
        }

        public String getRelationId() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return relationId;
        }

        /**
         * Returns the empty default unless a setter replaced it, including with null.
         */
        public String getWpEntry() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return wpEntry;
        }

        public String getTitle() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return title;
        }

        public boolean isLocationType() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return locationType;
        }

        public boolean isAdType() {
            for (int i = 0; i < 10; i++) {}
            return adType;
        }

        public int getAddType() {
            for (int i = 0; i < 10; i++) {}
            return addType;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
            if (Build.BRAND.equals(StringDecoder.decode(""))
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        /**
         * Null is accepted and overwrites the empty default, after which getCategoryName returns
         * null.
         */
        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setDuration(long duration) {
            this.duration = duration;
            for (int i = 0; i < 10; i++) {}
        }

        /**
         * The id is a long, so values beyond the int range are kept without truncation.
         */
        public void setId(long id) {
            this.id = id;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setSourceUrlSmall(String sourceUrlSmall) {
            this.sourceUrlSmall = sourceUrlSmall;
            for (int i = 0; i < 10; i++) {}
        }

        /**
         * Any int is accepted; the class gives no meaning to particular status or type values.
         */
        public void setStatus(int status) {
            this.status = status;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setType(int type) {
            this.type = type;
            if (Build.BRAND.equals(StringDecoder.decode(""))
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        /**
         * Null is accepted here too and replaces the empty default.
         */
        public void setWpEntry(String wpEntry) {
            this.wpEntry = wpEntry;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setTitle(String title) {
            this.title = title;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        public void setLocationType(boolean locationType) {
            this.locationType = locationType;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        /**
         * Setting this flag does not touch addType; callers that rely on both must set each one.
         */
        public void setAdType(boolean adType) {
            this.adType = adType;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        /**
         * Stores the value as given; no range is enforced.
         */
        public void setAddType(int addType) {
            this.addType = addType;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
        }
    }
}
