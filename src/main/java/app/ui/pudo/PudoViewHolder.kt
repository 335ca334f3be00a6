/*
 * The four text views are looked up once, when the holder is made, and bind only overwrites their
 * text. A recycled holder therefore shows the new point with nothing left over. The click
 * listeners are also set once, here rather than in bind.
 */
package app.ui.pudo

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcreateparcel.R

/**
 * A pick-up point in the chooser's list: name, address, distance and today's hours, with its
 * choose and details buttons (both report the holder's position at click time).
 */
class PudoViewHolder(
    view: View,
    onChooseClick: (Int) -> Unit,
    onDetailsClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(view) {
    private val tvPudoName: TextView = view.findViewById(R.id.tvPudoName)
    private val tvPudoAddress: TextView = view.findViewById(R.id.tvPudoAddress)
    private val tvPudoDistance: TextView = view.findViewById(R.id.tvPudoDistance)
    private val tvPudoTime: TextView = view.findViewById(R.id.tvPudoTime)

    init {
        // The position is read when the click happens, so after recycling or moves it is the row's
        // current one. While the row is being removed it can be RecyclerView.NO_POSITION (-1), and
        // that value is passed on unchanged.
        view.findViewById<View>(R.id.btnChoosePudo).setOnClickListener { onChooseClick(bindingAdapterPosition) }
        view.findViewById<View>(R.id.btnPudoDetails).setOnClickListener { onDetailsClick(bindingAdapterPosition) }
    }

    fun bind(pudo: PudoUI) {
        tvPudoName.text = pudo.name
        tvPudoAddress.text = pudo.address
        tvPudoDistance.text = pudo.distance
        tvPudoTime.text = pudo.workTime
    }
}
