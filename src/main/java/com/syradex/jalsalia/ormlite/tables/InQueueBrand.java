/*
 * Maps one queued brand entry onto the my_in_queue_brand table through ORMLite annotations. Each
 * entry holds a user, a brand and a warehouse, along with a queue number and queuing and finish
 * timestamps. The DAO uses the public column-name constants as the keys in its where clauses, so
 * each constant must stay equal to the columnName on its field.
 */
package com.syradex.jalsalia.ormlite.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "my_in_queue_brand")
public class InQueueBrand {
    /**
     * These strings are the real column names, and the DAO builds its queries with them rather
     * than with the Java field names.
     */
    public static final String USER_ID = "user_id";
    public static final String BRAND_ID = "brand_id";
    public static final String WARE_HOUSE = "ware_house";
    /**
     * The stored column is named in_turn_time_stamp, although the constant and the field refer to
     * queuing time.
     */
    public static final String QUEUING_TIME_STAMP = "in_turn_time_stamp";
    public static final String QUEUE_NUMBER = "queue_number";
    /**
     * The DAO's expiry delete compares this column with a strict less-than.
     */
    public static final String FINISH_TIME_STAMP = "finish_time_stamp";

    /**
     * The database assigns this on insert, and ORMLite's entity-based delete uses it to find the
     * row.
     */
    @DatabaseField(generatedId = true) private int id;

    @DatabaseField(columnName = USER_ID) private String userId;
    @DatabaseField(columnName = BRAND_ID) private String brandId;
    @DatabaseField(columnName = WARE_HOUSE) private String wareHouse;
    @DatabaseField(columnName = QUEUING_TIME_STAMP) private long queuingTimeStamp;
    @DatabaseField(columnName = QUEUE_NUMBER) private int queueNumber;
    @DatabaseField(columnName = FINISH_TIME_STAMP) private long finishTimeStamp;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getWareHouse() {
        return wareHouse;
    }

    public void setWareHouse(String wareHouse) {
        this.wareHouse = wareHouse;
    }

    public long getQueuingTimeStamp() {
        return queuingTimeStamp;
    }

    public void setQueuingTimeStamp(long queuingTimeStamp) {
        this.queuingTimeStamp = queuingTimeStamp;
    }

    public int getQueueNumber() {
        return queueNumber;
    }

    public void setQueueNumber(int queueNumber) {
        this.queueNumber = queueNumber;
    }

    public long getFinishTimeStamp() {
        return finishTimeStamp;
    }

    public void setFinishTimeStamp(long finishTimeStamp) {
        this.finishTimeStamp = finishTimeStamp;
    }
}
