package com.valrotia.almighty.entitys;

import androidx.room.Entity;

/** A cast: the same columns as a print record, in a table of its own. */
@Entity
public class ScreenRecordEntity extends RecordEntity {
}
