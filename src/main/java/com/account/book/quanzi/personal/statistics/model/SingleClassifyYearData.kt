/*
 * Holds one year and its cost, and implements Parcelable by hand so it can travel in a Parcel,
 * with the CREATOR used to rebuild instances and arrays.
 */
package com.account.book.quanzi.personal.statistics.model

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

data class SingleClassifyYearData(
        val year: Int,
        val cost: Double
) : Parcelable {
        /**
         * This reads the int year and then the double cost, the same order writeToParcel writes
         * them, so changing one order without the other misreads the parcel.
         */
        constructor(source: Parcel) : this(
                source.readInt(),
                source.readDouble()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeInt(year)
                writeDouble(cost)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SingleClassifyYearData> = object : Parcelable.Creator<SingleClassifyYearData> {
                        override fun createFromParcel(source: Parcel): SingleClassifyYearData = SingleClassifyYearData(source)
                        override fun newArray(size: Int): Array<SingleClassifyYearData?> = arrayOfNulls(size)
                }
        }
}
