/*
 * A Room row for a print record, holding a type, a path and a createTime that the DAO sorts on.
 * The cast record table extends this class, so any field added or renamed here changes both
 * tables.
 */
package com.valrotia.almighty.entitys;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class RecordEntity {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String type;
    private String path;
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
