/*
 * Parcels a named group of goods. It writes the id and name, then a count, then each VipGoods in
 * turn through its own writeToParcel. The creator reads the count and rebuilds that many entries
 * with VipGoods.CREATOR, so both sides rely on VipGoods keeping its read and write layouts in
 * step.
 */
package com.ai.vip.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class VipGoodsGroup(
    val equityId: String,
    val equityName: String,
    val goods: List<VipGoods>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(equityId)
        parcel.writeString(equityName)
        // The size prefix tells the reader how many entries follow; an empty list writes only 0.
        parcel.writeInt(goods.size)
        goods.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        class VipGoodsGroupCreator : Parcelable.Creator<VipGoodsGroup> {
            override fun createFromParcel(parcel: Parcel): VipGoodsGroup {
                val eid = parcel.readString()
                val ename = parcel.readString()
                // For example, a count of 2 runs the loop twice, and each pass reads one full
                // VipGoods record from the current parcel position.
                val size = parcel.readInt()
                val list = ArrayList<VipGoods>(size)
                (0 until size).forEach { _ ->
                    list.add(VipGoods.CREATOR.createFromParcel(parcel))
                }
                // A null id or name fails here with NullPointerException, after all the goods have
                // already been read.
                return VipGoodsGroup(eid!!, ename!!, list)
            }

            override fun newArray(size: Int): Array<VipGoodsGroup?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<VipGoodsGroup> = VipGoodsGroupCreator()
    }
}
