/*
 * Lets a goods entry travel through an Android Parcel. writeToParcel writes the fields in a fixed
 * order, and VipGoodsCreator reads them back in that same order. An int marker tells the reader
 * whether the optional extra follows.
 */
package com.ai.vip.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VipGoods(
    val equityId: String,
    val goodsId: String,
    val goodsName: String,
    val price: String,
    val oriPrice: String,
    val disPrice: String,
    val days: Int,
    val flags: List<String>,
    val images: List<String>,
    val extra: GoodsExtra?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(equityId)
        parcel.writeString(goodsId)
        parcel.writeString(goodsName)
        parcel.writeString(price)
        parcel.writeString(oriPrice)
        parcel.writeString(disPrice)
        parcel.writeInt(days)
        // The Int parameter named flags shadows the list property, so this.flags is needed to
        // write the string list rather than the parcel flags.
        parcel.writeStringList(this.flags)
        parcel.writeStringList(images)
        // Presence marker for the optional extra
        if (extra != null) {
            parcel.writeInt(1)
            // The extra's fields are written right after the 1, so the reader must parse them
            // immediately after reading the marker.
            extra.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        class VipGoodsCreator : Parcelable.Creator<VipGoods> {
            override fun createFromParcel(parcel: Parcel): VipGoods {
                // Each !! throws NullPointerException if a null string or list is read; a parcel
                // written by writeToParcel holds none here, because every field it writes is
                // non-null.
                return VipGoods(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    if (parcel.readInt()==0) null else GoodsExtra.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<VipGoods?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<VipGoods> = VipGoodsCreator()
    }
}
