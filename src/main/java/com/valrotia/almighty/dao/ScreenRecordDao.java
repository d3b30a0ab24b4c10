/*
 * Inserts cast records into their own table and lists them newest createTime first, breaking ties
 * in favour of the higher id.
 */
package com.valrotia.almighty.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.valrotia.almighty.entitys.ScreenRecordEntity;

import java.util.List;

@Dao
public interface ScreenRecordDao {
    @Insert
    void insert(ScreenRecordEntity entity);

    @Query("SELECT * FROM ScreenRecordEntity ORDER BY createTime DESC, id DESC")
    List<ScreenRecordEntity> queryAll();
}
