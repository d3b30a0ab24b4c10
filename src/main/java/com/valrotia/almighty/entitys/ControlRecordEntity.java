/*
 * A Room row for one remote-control use. Room fills and reads the private fields through these
 * getters and setters, so each column needs both.
 */
package com.valrotia.almighty.entitys;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A remote-control use: the appliance (name) and its brand. */
@Entity
public class ControlRecordEntity {
    /**
     * Leaving the id at 0 lets Room assign the next key on insert; the DAO also uses the id to
     * order rows that share a createTime.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String name;
    private String brand;
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
