/*
 * Inserts print records and lists them all, newest createTime first; on a tie, the later-inserted
 * row with the higher id comes first.
 */
package com.valrotia.almighty.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.valrotia.almighty.entitys.RecordEntity;

import java.util.List;

@Dao
public interface RecordDao {
    @Insert
    void insert(RecordEntity entity);

    @Query("SELECT * FROM RecordEntity ORDER BY createTime DESC, id DESC")
    List<RecordEntity> queryAll();
}
