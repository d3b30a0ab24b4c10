/*
 * Stores remote-control use records and reads them all back newest first; when two share a
 * createTime, the one with the higher id comes first.
 */
package com.valrotia.almighty.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.valrotia.almighty.entitys.ControlRecordEntity;

import java.util.List;

@Dao
public interface ControlRecordDao {
    @Insert
    void insert(ControlRecordEntity entity);

    @Query("SELECT * FROM ControlRecordEntity ORDER BY createTime DESC, id DESC")
    List<ControlRecordEntity> queryAll();
}
