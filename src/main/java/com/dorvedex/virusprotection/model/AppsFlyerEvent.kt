/*
 * Parcelable install attribution data that defaults to an organic install with an empty
 * sub-parameter.
 */
package com.dorvedex.virusprotection.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AppsFlyerEvent(

    var isOrganic: Boolean = true,

    var afSub1: String = ""

) : Parcelable
