/*
 * Stores LoanStatus in ObjectBox as its Int value, writing EXPIRED's value for a null status;
 * reading passes the raw value, null included, to LoanStatus.getStatusByValue.
 */
package com.velvonix.tictokgame.util.dbEntryConverters

import com.velvonix.tictokgame.database.entities.LoanStatus

import io.objectbox.converter.PropertyConverter

class LoanStatusConverters : PropertyConverter<LoanStatus,Int>
{
    override fun convertToDatabaseValue(entityProperty: LoanStatus?): Int {
        return entityProperty?.value?:LoanStatus.EXPIRED.value
    }

    override fun convertToEntityProperty(databaseValue: Int?): LoanStatus {
        return LoanStatus.getStatusByValue(databaseValue)
    }
}
