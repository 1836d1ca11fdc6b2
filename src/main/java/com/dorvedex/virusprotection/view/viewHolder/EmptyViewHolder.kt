/*
 * Holds a plain view for rows whose view type isn't matched.
 */
package com.dorvedex.virusprotection.view.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
