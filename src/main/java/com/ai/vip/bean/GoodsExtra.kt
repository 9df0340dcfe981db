/*
 * Holds optional display and pricing strings for a goods item and lets them pass between Android
 * components as a Parcelable. Only position is required, and every other field may be null.
 * writeToParcel and createFromParcel must keep the same field order, because a parcel stores
 * values by position, not by name.
 */
package com.ai.vip.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 商品额外信息参数
 */
@Keep
data class GoodsExtra(
    val position: String,

    val tag: String?,

    val bottom: String?,

    val unitPrice: String?,

    val newUnitPrice: String?,

    val underLine: String?,

    val leftPrice: String?,

    val rightPrice: String?,

    val unitSuffix: String?,

    val isHidden: String?,

    val payMode: String?,

    val bindGoodsId: String?,

    val everyPrice: String?
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes all thirteen strings in constructor order; any added, removed or reordered field
     * needs the same change in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(position)
        dest.writeString(tag)
        dest.writeString(bottom)
        dest.writeString(unitPrice)
        dest.writeString(newUnitPrice)
        dest.writeString(underLine)
        dest.writeString(leftPrice)
        dest.writeString(rightPrice)
        dest.writeString(unitSuffix)
        dest.writeString(isHidden)
        dest.writeString(payMode)
        dest.writeString(bindGoodsId)
        dest.writeString(everyPrice)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsExtra> = GoodsExtraCreator()
    }

    class GoodsExtraCreator : Parcelable.Creator<GoodsExtra> {
        override fun createFromParcel(source: Parcel): GoodsExtra {
            // Reads the values in the order they were written; position uses !!, so a parcel
            // holding null there throws NullPointerException.
            return GoodsExtra(
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<GoodsExtra?> {
            return arrayOfNulls(size)
        }
    }
}
